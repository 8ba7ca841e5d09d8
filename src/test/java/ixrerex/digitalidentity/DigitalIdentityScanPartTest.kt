package ixrerex.digitalidentity

import android.app.Activity
import android.os.Looper
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.view.TrustCheckActivity
import ixrerex.core.ApiEndpoints
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityScanPartTest {
    @Test
    fun trustCheckOpensTrustCheckActivityWithBackendUrl() {
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())
            val type = DigitalDocumentType.create(JSONObject(
                "{\"type\":\"TRUST_CHECK\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-a\"}}]}"))!!
            val model = DigitalIdScanPartModel(DigitalSelectionModel(Country("DEU"), type))
            val steps = mutableListOf<IxrerexScanStep>()
            val part = DigitalIdentityScanPart(controller, IxrerexIDCredential("c1"), model, object : IxrerexScanPartInterface {
                override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep }
            })
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            part.setActivityAttacher(IxrerexActivityAttacher(activity))
            part.start()
            val deadline = System.currentTimeMillis() + 10_000
            while (IxrerexScanStep.THIRD_PARTY_VERIFICATION !in steps && System.currentTimeMillis() < deadline) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(TrustCheckActivity::class.java.name, started.component!!.className)
            val url = started.getStringExtra("TRUST_CHECK_URL")!!
            assertEquals(server.baseUrl() + "di/", url.substringBefore("di/") + "di/")
            assertEquals(true, url.endsWith("?redirect=ixrerex-digital-identity://trust_check"))
            assertSame(part, DigitalIdentityHolder.instance)
            part.cancel()
            assertNull(DigitalIdentityHolder.instance)
        }
    }
}
