package com.ixrerex.defaultui.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.view.TrustCheckActivity
import ixrerex.digitalidentity.DigitalIdentityScanPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrustCheckHelpFragmentTest {
    @Test
    fun showsProviderHelpAndContinueAttachesActivityAndStartsTrustCheck() {
        BackendServer().use { server ->
            val screen = TrustCheckHelpFragment()
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())
            val type = DigitalDocumentType.create(JSONObject(
                "{\"type\":\"TRUST_CHECK\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-a\"}}]}"))!!
            val steps = mutableListOf<IxrerexScanStep>()
            val part = DigitalIdentityScanPart(controller, IxrerexIDCredential("c1"),
                DigitalIdScanPartModel(DigitalSelectionModel(Country("DEU"), type)), object : IxrerexScanPartInterface {
                    override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {
                        steps += scanStep
                        if (Looper.myLooper() == Looper.getMainLooper()) model.scanStep.value = scanStep else model.scanStep.postValue(scanStep)
                    }
                })
            model.activeScanPart = IxrerexScanPart(part)
            model.savedState["currentDocument"] = IxrerexDigitalDocument("Bank A", IxrerexDigitalDocumentType.TRUST_CHECK)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            val view = screen.requireView()

            val title = view.findViewById<TextView>(R.id.trust_check_title)
            assertEquals(activity.getString(R.string.ixrerex_di_continue_with_provider, "Bank A"), title.text.toString())
            assertTrue(title.isAccessibilityHeading)
            assertEquals(3, view.findViewById<LinearLayoutCompat>(R.id.steps_container).childCount)

            view.findViewById<android.view.View>(R.id.btn_continue).performClick()
            assertEquals(LoadingView.ViewState.PROGRESS, activity.loadingState!!.viewState)
            val deadline = System.currentTimeMillis() + 10_000
            while (IxrerexScanStep.THIRD_PARTY_VERIFICATION !in steps && System.currentTimeMillis() < deadline) {
                Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
            }
            // ATTACH_ACTIVITY made the screen hand its activity to the scan part, which opened the provider there
            assertEquals(TrustCheckActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            part.cancel()
        }
    }
}
