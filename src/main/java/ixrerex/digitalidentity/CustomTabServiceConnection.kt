/*
 * Receives the Custom Tabs service binding, creates a session wired to the manager's navigation
 * callback, and records whether engagement signals are supported. It then pre-loads the URL and
 * launches the tab. It fills in the manager fields that launchCustomTab and the end-of-session
 * logic read, so the tab opens only after binding succeeds.
 */
package ixrerex.digitalidentity

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.ixrerex.commons.log.Log

internal class CustomTabServiceConnection(
    private val manager: ChromeCustomTabManager,
    private val url: String
) : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(
        componentName: ComponentName,
        customTabsClient: CustomTabsClient
    ) {
        Log.d("ChromeCustomTabManager", "onCustomTabsServiceConnected")
        customTabsClient.warmup(0L)
        // The session must exist before launchCustomTab builds its intent; if newSession returns
        // null, the flag stays false and mayLaunchUrl is skipped.
        manager.session = customTabsClient.newSession(manager.navigationCallback)
        //Engagement signals may not be supported by the browser,
        // in which case an exception is thrown
        try {
            manager.engagementSignalsAvailable =
                manager.session?.isEngagementSignalsApiAvailable(
                    Bundle.EMPTY
                ) ?: false
            // If the availability check throws, the flag keeps its previous value and the callback
            // is not registered.
            manager.session?.setEngagementSignalsCallback(manager.engagementCallback, Bundle.EMPTY)
        } catch (e: RemoteException) {
            Log.e(
                "ChromeCustomTabManager",
                "Exception checking engagement signals callback: ${e.localizedMessage}"
            )
        } catch (e: UnsupportedOperationException) {
            Log.e(
                "ChromeCustomTabManager",
                "Error checking engagement signals callback: ${e.localizedMessage}"
            )
        }
        Log.d(
            "ChromeCustomTabManager",
            "engagementSignalsApiAvailable ${manager.engagementSignalsAvailable}"
        )


        manager.session?.let { session ->
            val uri = Uri.parse(url)
            session.mayLaunchUrl(uri, null, null)
        }
        manager.activity?.let { activity ->
            ChromeCustomTabManager.launchCustomTab(manager, activity, url)
        }
    }

    /**
     * Only the session is dropped here; the connection and the activity stay set.
     */
    override fun onServiceDisconnected(componentName: ComponentName?) {
        Log.d("ChromeCustomTabManager", "onServiceDisconnected")
        manager.session = null
    }
}
