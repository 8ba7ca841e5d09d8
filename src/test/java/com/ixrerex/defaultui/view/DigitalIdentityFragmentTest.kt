package com.ixrerex.defaultui.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocumentFromDart
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.visit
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
    fun webDigitalIdentityShowsTheProvidersPageWhoseRedirectEndsThePartOnceTheProviderIsThrough() {
        BackendServer().use { server ->
            val activity = pickDigitalDocumentFromDart(server, "USA", "{\"type\":\"MASTERCARD\",\"title\":\"Mastercard\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"}]}").get()
            val model = activity.ixrerexViewModel
            PluginHost.waitUntil { activity.screen() is DigitalIdentityFragment }
            val part = model.scanPart()!!.scanPart as DigitalIdentityWebScanPart
            val token = model.controller.authorizationModel.token
            val view = (activity.screen() as DigitalIdentityFragment).requireView()
            val webView = view.findViewById<IxrerexDigitalIdentityView>(R.id.digital_identity_view).getChildAt(0) as WebView
            val page = shadowOf(webView).lastLoadDataWithBaseURL
            assertEquals(server.baseUrl() + "?jwt=$token&di-subtype=MASTERCARD&locale=en-US&darkmode=false", page.baseUrl)
            assertFalse(webView.settings.allowFileAccess)
            // The page opens the provider's window, then redirects once the provider is done.
            val openProvider = { shadowOf(webView).webChromeClient!!.onCreateWindow(webView, false, true,
                Message.obtain(Handler(Looper.getMainLooper())).apply { obj = webView.WebViewTransport() }) }
            val redirect = { shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://ixrerex-di-redirect/") }

            // Back from the provider without getting through: the outcome asks for a retry, which loads the page again.
            assertTrue(openProvider())
            assertTrue(redirect())
            val retry = view.findViewById<View>(R.id.btn_di_retry)
            PluginHost.waitUntil { activity.screen(); retry.visibility == View.VISIBLE }
            assertEquals(IxrerexScanStep.RETRY, model.scanStep.value)
            retry.performClick()
            PluginHost.waitUntil { activity.screen(); model.scanStep.value == IxrerexScanStep.DIGITAL_IDENTITY_VIEW }

            assertTrue(openProvider())
            visit(Regex("href=\"([^\"]+)\"").find(shadowOf(webView).lastLoadDataWithBaseURL.data)!!.groupValues[1])
            assertTrue(redirect())
            PluginHost.waitUntil { activity.screen(); model.activeScanPart == null }
            assertEquals(IxrerexScanStep.CAN_FINISH, model.scanStep.value)
            assertEquals("SUCCESS", part.scanPartModel.result)
            assertTrue(part.complete)
        }
    }
}
