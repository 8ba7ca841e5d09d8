package com.ixrerex.defaultui.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
import org.json.JSONObject
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.follow
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocumentFromDart
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.visit
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.view.TrustCheckActivity
import io.flutter.plugins.PluginHost
import ixrerex.digitalidentity.DigitalIdentityScanPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrustCheckHelpFragmentTest {
    @Test
    fun trustCheckDocumentShowsProviderHelpWhoseContinueOpensTheProviderWhoseRedirectEndsThePartOnTheBackendsDecision() {
        BackendServer().use { server ->
            val sdk = pickDigitalDocumentFromDart(server, "DEU",
                "{\"type\":\"TRUST_CHECK\",\"title\":\"Bank A\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-a\"}}]}")
            val activity = sdk.get()
            val model = activity.ixrerexViewModel
            val view = (activity.screen() as TrustCheckHelpFragment).requireView()
            val title = view.findViewById<TextView>(R.id.trust_check_title)
            assertEquals(activity.getString(R.string.ixrerex_di_continue_with_provider, "Bank A"), title.text.toString())
            assertTrue(title.isAccessibilityHeading)
            assertEquals(3, view.findViewById<LinearLayoutCompat>(R.id.steps_container).childCount)

            view.findViewById<android.view.View>(R.id.btn_continue).performClick()
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }
            val part = model.scanPart()!!.scanPart as DigitalIdentityScanPart
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(TrustCheckActivity::class.java.name, started.component!!.className)

            // The provider's page in TrustCheckActivity: once the user is through, it redirects to the app's link.
            val trustCheck = Robolectric.buildActivity(TrustCheckActivity::class.java, started).setup().get()
            val webView = trustCheck.webView!!
            val page = shadowOf(webView).lastLoadedUrl
            assertTrue(page.startsWith(server.baseUrl() + "di/"))
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, visit(page)!!))
            assertTrue(trustCheck.isFinishing)
            sdk.follow(shadowOf(trustCheck).nextStartedActivity)
            PluginHost.waitUntil { activity.screen(); model.activeScanPart == null }
            assertEquals(IxrerexScanStep.CAN_FINISH, model.scanStep.value)
            assertEquals("success", part.scanPartModel.result)
            assertTrue(part.complete)
        }
    }

    @Test
    fun returnWithoutTheProvidersCheckShowsTheErrorOverlayWhoseButtonEndsTheSessionWithDartsError() = BackendServer().use { server ->
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"t1\",\"category\":\"ID\"}],\"countries\":{\"NLD\":[{\"type\":\"TRUST_CHECK\"," +
            "\"title\":\"Bank Z\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-z\"}}]}]}}"))
        val start = DartStart(server)
        val activity = start.startJourney()
        (activity.screen() as DocumentSelectionFragment).requireView().findViewById<ViewGroup>(R.id.digital_document_container).getChildAt(0).performClick()
        (activity.screen() as TrustCheckHelpFragment).requireView().findViewById<View>(R.id.btn_continue).performClick()
        PluginHost.waitUntil { activity.screen(); activity.ixrerexViewModel.scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }
        // The provider's page was never visited: the backend answers that the check is not done.
        start.running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ixrerex-digital-identity://trust_check")))
        PluginHost.waitUntil { activity.screen(); activity.ixrerexViewModel.scanStep.value == IxrerexScanStep.RETRY }
        assertEquals(activity.getString(R.string.ixrerex_di_unexpected_error_title), activity.findViewById<TextView>(R.id.tv_loading_text).text.toString())
        activity.findViewById<TextView>(R.id.btn_loading).apply { assertTrue(isShown) }.performClick()
        assertEquals("error X000000: PROCESS_CANT_BE_COMPLETED", start.answer())
    }
}
