package com.ixrerex.defaultui.view

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocument
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexDigitalIdentityView
import io.flutter.plugins.PluginHost
import ixrerex.digitalidentity.DigitalIdentityWebScanPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityFragmentTest {
    @Test
    fun webDigitalIdentityShowsTheProvidersPageWhoseCancelledVerificationOffersARetry() {
        BackendServer().use { server ->
            val activity = pickDigitalDocument(server, "USA", "{\"type\":\"MASTERCARD\",\"title\":\"Mastercard\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"}]}")
            val model = activity.ixrerexViewModel
            PluginHost.waitUntil { activity.screen() is DigitalIdentityFragment }
            val part = model.scanPart()!!.scanPart as DigitalIdentityWebScanPart
            val token = model.controller.authorizationModel.token
            val view = (activity.screen() as DigitalIdentityFragment).requireView()
            val webView = view.findViewById<IxrerexDigitalIdentityView>(R.id.digital_identity_view).getChildAt(0) as WebView
            val loaded = shadowOf(webView).lastLoadDataWithBaseURL
            assertEquals(server.baseUrl() + "?jwt=$token&di-subtype=MASTERCARD&locale=en-US&darkmode=false", loaded.baseUrl)
            assertEquals("<html lang=\"en-US\"><body class=\"light\">MASTERCARD</body></html>", loaded.data)
            assertFalse(webView.settings.allowFileAccess)

            // The page opens the provider's window: the verification runs with the provider; the user cancels it there.
            assertTrue(shadowOf(webView).webChromeClient!!.onCreateWindow(webView, false, true,
                Message.obtain(Handler(Looper.getMainLooper())).apply { obj = webView.WebViewTransport() }))
            activity.screen()
            assertEquals(IxrerexScanStep.THIRD_PARTY_VERIFICATION, model.scanStep.value)
            server.setDigitalIdentityOutcome(token, "USER_CANCELLATION")
            assertTrue(part.consume(Uri.parse("app://ixrerex-di-redirect")))
            val retry = view.findViewById<View>(R.id.btn_di_retry)
            PluginHost.waitUntil { activity.screen(); retry.visibility == View.VISIBLE }
            assertEquals(IxrerexScanStep.RETRY, model.scanStep.value)

            retry.performClick()
            PluginHost.waitUntil { activity.screen(); model.scanStep.value == IxrerexScanStep.DIGITAL_IDENTITY_VIEW }
            assertEquals(View.GONE, retry.visibility)
            view.findViewById<View>(R.id.btn_di_cancel).performClick()
            activity.screen()
            assertFalse(model.result.value!!.isSuccess)
        }
    }
}
