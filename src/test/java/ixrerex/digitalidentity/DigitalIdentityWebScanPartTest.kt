package ixrerex.digitalidentity

import android.net.Uri
import android.os.Looper
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.digitalidentity.DigitalIdentityPlugin
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import ixrerex.core.ApiEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityWebScanPartTest {
    private val steps = mutableListOf<Pair<IxrerexScanStep, Any?>>()
    private val listener = object : IxrerexScanPartInterface {
        override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep to data }
    }

    private fun model(type: String) = DigitalIdScanPartModel(DigitalSelectionModel(Country("USA"),
        DigitalDocumentType.create(JSONObject("{\"type\":\"$type\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"}]}"))!!))

    private fun awaitStep(step: IxrerexScanStep, count: Int = 1) {
        val deadline = System.currentTimeMillis() + 10_000
        while (steps.count { it.first == step } < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pluginPicksPartAndWebPageLoadsWithQueryThenOutcomeRetries() {
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val token = server.openSession()
            val controller = Controller(RuntimeEnvironment.getApplication(), token, null, DefaultScopeProvider())
            val plugin = DigitalIdentityPlugin()
            val credential = IxrerexIDCredential("c1")
            assertTrue(plugin.getScanPart(controller, credential, model("EIDAS"), listener) is DigitalIdentityBrowserScanPart)
            assertTrue(plugin.getScanPart(controller, credential, model("TRUST_CHECK"), listener) is DigitalIdentityScanPart)
            val part = plugin.getScanPart(controller, credential, model("MASTERCARD"), listener) as DigitalIdentityWebScanPart

            part.start()
            awaitStep(IxrerexScanStep.DIGITAL_IDENTITY_VIEW)
            assertEquals("<html lang=\"en-US\"><body class=\"light\">MASTERCARD</body></html>", part.html)
            assertEquals(server.baseUrl() + "?jwt=$token&di-subtype=MASTERCARD&locale=en-US&darkmode=false", part.baseUrl)

            part.thirdPartyVerificationStarted()
            server.setDigitalIdentityOutcome(token, "USER_CANCELLATION")
            assertTrue(part.consume(Uri.parse("app://ixrerex-di-redirect")))
            awaitStep(IxrerexScanStep.RETRY)
            assertEquals(2, (steps.last().second as IxrerexRetryReason).code)

            part.thirdPartyVerificationStarted()
            server.setDigitalIdentityOutcome(token, "EXPIRED")
            part.consume(Uri.parse("app://ixrerex-di-redirect"))
            awaitStep(IxrerexScanStep.RETRY, 2)
            assertEquals(501, (steps.last().second as IxrerexRetryReason).code)
        }
    }
}
