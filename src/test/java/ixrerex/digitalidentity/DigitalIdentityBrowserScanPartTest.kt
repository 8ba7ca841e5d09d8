package ixrerex.digitalidentity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.follow
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocumentFromDart
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.EidasHelpFragment
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.visit
import io.flutter.plugins.PluginHost
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityBrowserScanPartTest {
    /** The browser side of the Custom Tabs connection. */
    class Browser : CustomTabsService() {
        var prefetched: Uri? = null
        var engagement: androidx.browser.customtabs.EngagementSignalsCallback? = null
        override fun isEngagementSignalsApiAvailable(t: CustomTabsSessionToken, extras: Bundle) = true
        override fun setEngagementSignalsCallback(t: CustomTabsSessionToken, c: androidx.browser.customtabs.EngagementSignalsCallback, extras: Bundle) =
            true.also { engagement = c }
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(t: CustomTabsSessionToken, url: Uri?, extras: Bundle?, others: MutableList<Bundle>?) = true.also { prefetched = url }
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(t: CustomTabsSessionToken, bundle: Bundle?) = false
        override fun requestPostMessageChannel(t: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(t: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
        override fun validateRelationship(t: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(t: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }

    @Test
    fun eidasDocumentOpensTheCustomTabWhoseProviderRedirectEndsThePart() {
        BackendServer().use { server ->
            val browser = com.zalrivik.flutter_bet.Start.browser()

            // The part waits on its help screen, whose continue starts it: it asks for an activity (ATTACH_ACTIVITY) and the
            // SDK's activity gives it itself.
            val sdk = pickDigitalDocumentFromDart(server, "AUT", "{\"type\":\"EIDAS\",\"title\":\"ID Austria\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"}]}")
            val activity = sdk.get()
            val model = activity.ixrerexViewModel
            val part = model.scanPart()!!.scanPart as DigitalIdentityBrowserScanPart
            (activity.screen() as EidasHelpFragment).requireView().findViewById<View>(R.id.btn_continue).performClick()
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }

            // The provider sends the user back with an error: the overlay shows the reason, and its button asks for the page again.
            sdk.follow(Intent(Intent.ACTION_VIEW, Uri.parse("ixrerex-digital-identity://eidas?error=USER_ABORTED")).addCategory(Intent.CATEGORY_BROWSABLE))
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.scanStep.value == IxrerexScanStep.RETRY }
            assertEquals(activity.getString(com.ixrerex.digitalidentity.R.string.ixrerex_di_retry_third_party_verification_error),
                activity.findViewById<TextView>(R.id.tv_loading_subtext).text.toString())
            activity.findViewById<View>(R.id.btn_loading).apply { assertTrue(isShown) }.performClick()
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }

            val tab = shadowOf(activity).nextStartedActivity
            assertEquals("com.android.chrome", tab.`package`)
            assertTrue(tab.extras!!.containsKey(CustomTabsIntent.EXTRA_SESSION))
            assertEquals(tab.data, browser.prefetched)

            // The user is through at the provider, whose page sends the browser to the app's link; the tab closes.
            sdk.follow(Intent(Intent.ACTION_VIEW, Uri.parse(visit(tab.dataString!!))).addCategory(Intent.CATEGORY_BROWSABLE))
            browser.engagement!!.onSessionEnded(true, Bundle())
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.activeScanPart == null }
            assertEquals(IxrerexScanStep.CAN_FINISH, model.scanStep.value)
            assertEquals("success", (part.scanPartModel as DigitalIdScanPartModel).result)
            assertTrue(part.complete)
        }
    }
}
