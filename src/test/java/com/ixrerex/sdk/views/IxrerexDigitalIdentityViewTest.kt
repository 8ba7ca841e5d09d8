package com.ixrerex.sdk.views

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.digitalidentity.DigitalIdentityWebScanPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrerexDigitalIdentityViewTest {
    @Test
    fun viewLoadsThePartsPageAndReportsPopupsUntilDetached() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())
            val type = DigitalDocumentType.create(JSONObject("{\"type\":\"EIDAS\",\"parts\":[]}"))!!
            val steps = mutableListOf<IxrerexScanStep>()
            val part = DigitalIdentityWebScanPart(controller, IxrerexIDCredential("c1"),
                DigitalIdScanPartModel(DigitalSelectionModel(Country("DEU"), type)), object : IxrerexScanPartInterface {
                    override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep }
                })
            part.baseUrl = server.baseUrl() + "di?jwt=x"
            part.html = "<html><body>provider</body></html>"

            val view = IxrerexDigitalIdentityView(activity)
            activity.setContentView(view)
            view.attach(IxrerexScanPart(part))
            val webView = view.getChildAt(0) as WebView
            val loaded = shadowOf(webView).lastLoadDataWithBaseURL
            assertEquals(part.baseUrl, loaded.baseUrl)
            assertEquals(part.html, loaded.data)
            assertTrue(webView.settings.javaScriptEnabled)
            assertFalse(webView.settings.allowFileAccess)

            // a page opening a window starts the third-party verification
            fun popup() = shadowOf(webView).webChromeClient!!.onCreateWindow(webView, false, true,
                Message.obtain(Handler(Looper.getMainLooper())).apply { obj = webView.WebViewTransport() })
            assertTrue(popup())
            assertEquals(listOf(IxrerexScanStep.THIRD_PARTY_VERIFICATION), steps)
            view.detach()
            popup()
            assertEquals(1, steps.size)
        }
    }
}
