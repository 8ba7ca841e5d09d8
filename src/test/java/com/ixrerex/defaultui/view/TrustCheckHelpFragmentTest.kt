package com.ixrerex.defaultui.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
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
}
