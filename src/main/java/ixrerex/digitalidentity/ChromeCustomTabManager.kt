/*
 * Opens a URL either with a plain VIEW intent or in a Custom Tab bound to the manager's session,
 * and detects when the user comes back so the scan part can move to a retry step. The manager
 * holds the state shared by CustomTabServiceConnection, NavigationEventCallback,
 * LifecycleStateObserver and EngagementSignalsCallback: the session, the service connection, the
 * engagement-signals flag and a SessionState flow. When engagement signals are unavailable,
 * navigation and lifecycle events are merged into sessionState and a coroutine watches it for the
 * session's end. Otherwise EngagementSignalsCallback handles the end. Teardown unbinds the service
 * and clears the session, the connection and the activity.
 */
package ixrerex.digitalidentity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * activity is set to null at teardown, after which the package queries return empty or false and
 * the service connection no longer launches a tab.
 */
class ChromeCustomTabManager(
    var activity: Activity?,
    internal val digitalIdScanCallBack: DigitalIdentityBrowserScanPart
) {

    internal var session: CustomTabsSession? = null
    internal var serviceConnection: CustomTabServiceConnection? = null
    /**
     * Set only by CustomTabServiceConnection after binding; while it is false, navigation events
     * feed sessionState and launchCustomTab starts the lifecycle-based end detection.
     */
    internal var engagementSignalsAvailable: Boolean = false
    internal var collectJob: Job? = null
    /**
     * Starts at navigation event 0 with ON_ANY, so the end condition (event 6 together with
     * ON_RESUME) cannot hold until both sources have reported.
     */
    internal val sessionState =
        MutableStateFlow(SessionState(0, Lifecycle.Event.ON_ANY))
    internal val lifecycleObserver: LifecycleStateObserver = LifecycleStateObserver(this)
    internal val engagementCallback: EngagementSignalsCallback = EngagementSignalsCallback(this)
    internal val navigationCallback: NavigationEventCallback = NavigationEventCallback(this)

    /**
     * Collects the package of every activity that can handle a VIEW intent for the URL, using
     * MATCH_ALL so results are not limited to default handlers; returns an empty list once
     * activity is null.
     */
    internal fun queryBrowserPackages(url: String): List<String> {
        val resolveActivityIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        return activity?.packageManager?.queryIntentActivities(resolveActivityIntent,PackageManager.MATCH_ALL)?.map {
            it.activityInfo.packageName
        } ?: emptyList()
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; a null activity also gives false.
     */
    internal fun isPackageInstalled(packageName: String) : Boolean {
        return try {
            activity?.packageManager?.getPackageInfo(packageName, 0)?.let {
                true
            } ?: false
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        /**
         * Called from CustomTabServiceConnection once binding has produced a session, so the
         * intent built below is tied to manager.session.
         */
        internal fun launchCustomTab(
            manager: ChromeCustomTabManager,
            activity: Activity,
            url: String
        ) {
            // Open the URL with a plain VIEW intent when one of these apps is installed
            if (manager.isPackageInstalled("at.gv.oe.app") ||
                manager.isPackageInstalled("at.gv.oe.app.q") ||
                manager.isPackageInstalled("at.gv.oe.app.t") ||
                manager.isPackageInstalled("at.asitplus.eidappandroid")
            ) {
                // On this path no lifecycle observer or end-detection coroutine is set up.
                return activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            }

            val intent = CustomTabsIntent.Builder(manager.session)
            val customTabsIntent = intent.apply {
                setShowTitle(true)
                setSendToExternalDefaultHandlerEnabled(false)
                setInstantAppsEnabled(false)
            }.build()
            val tabIntent = customTabsIntent.intent
            val availablePackages = manager.queryBrowserPackages(url)
            // getPackageName picks a Custom Tabs provider from the candidates, or returns null if
            // none supports it, in which case the intent keeps no explicit package.
            val packageName = CustomTabsClient.getPackageName(activity, availablePackages, false)

            if (packageName != null) {
                // Prefer Chrome when it can handle the URL, otherwise use the resolved package
                tabIntent.setPackage(if (availablePackages.contains("com.android.chrome")) "com.android.chrome" else packageName)
            }
            tabIntent.data = Uri.parse(url)
            activity.startActivity(tabIntent, customTabsIntent.startAnimationBundle)

            // This fallback end detection runs only when the browser gives no engagement signals;
            // an activity that is not a LifecycleOwner gets no end detection at all.
            if (!manager.engagementSignalsAvailable) {
                val owner = manager.activity as? LifecycleOwner

                owner?.also { lifecycleOwner ->
                    lifecycleOwner.lifecycle.addObserver(manager.lifecycleObserver)

                    manager.collectJob = com.google.common.reflect.a_2.v(lifecycleOwner).launch {
                        // collectLatest sees every new SessionState: for example, navigation event
                        // 6 arrives first, then ON_RESUME when the activity returns, and together
                        // they end the session.
                        manager.sessionState.collectLatest { sessionState ->
                            // Navigation event 6: the tab was hidden
                            if (sessionState.navigationEvent == 6 && !manager.engagementSignalsAvailable &&
                                sessionState.lifecycleEvent == Lifecycle.Event.ON_RESUME
                            ) {
                                Log.d("ChromeCustomTabManager", "Session ends from $sessionState")
                                val scanPart = manager.digitalIdScanCallBack
                                // The retry step is sent only while the scan part is still in
                                // third-party verification; the teardown below runs either way.
                                if ((scanPart.scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
                                    val message = RetryReasonMessages.getRetryReasonMessage(
                                        2,
                                        scanPart.controller.context
                                    )
                                    scanPart.sendScanStep(
                                        IxrerexScanStep.RETRY,
                                        IxrerexRetryReason(2, message)
                                    )
                                }
                                // Removing the observer stops further emissions, and cancelling
                                // its own job ends this coroutine after the current block.
                                lifecycleOwner.lifecycle.removeObserver(manager.lifecycleObserver)
                                manager.collectJob?.cancel(null)
                                manager.collectJob = null
                                manager.serviceConnection?.let { serviceConnection ->
                                    manager.activity?.unbindService(serviceConnection)
                                }
                                manager.serviceConnection = null
                                manager.session = null
                                manager.activity = null
                            }
                        }
                    }
                }
            }
        }
    }

}
