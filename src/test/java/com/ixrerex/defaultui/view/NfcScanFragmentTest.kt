package com.ixrerex.defaultui.view

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.enums.NfcStandard
import com.ixrerex.core.extraction.nfc.scanpart.NfcScanPart
import com.ixrerex.core.models.MrzDataModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.models.automation.NfcProperties
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDocumentType
import io.flutter.plugins.PluginHost
import ixrerex.core.PhysicalIdScanPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NfcScanFragmentTest {
    @Test
    fun passportWithAChipGoesOnToTheNfcScreenWhoseRetryAsksToSwitchNfcOnAndCancelEndsTheSession() {
        BackendServer().use { server ->
            addBackCamera()
            ShadowNfcAdapter.setNfcHardwareExists(true)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false)
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"id-1\",\"category\":\"ID\"}],\"nfc\":{\"readOnlyAllowed\":true},\"countries\":{\"DEU\":" +
                "[{\"idType\":\"PASSPORT\",\"variants\":[{\"variant\":\"PAPER\",\"format\":\"TD3\",\"parts\":[{\"side\":\"FRONT\",\"extraction\":[\"MANUAL\"]}]}]}]}}"))
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            activity.startUserJourney()
            (activity.screen() as DocumentSelectionFragment).requireView().findViewById<ViewGroup>(R.id.physical_document_container).getChildAt(0).performClick()
            val part = model.scanPart()!!.scanPart as PhysicalIdScanPart

            // What the capture read (the MRZ) and the backend's usability answer (a chip by ICAO 9303) end the ID scan.
            (part.scanPartModel as PhysicalIdScanPartModel).documentData = MrzDataModel().apply {
                idNumber = "C01X00T47"; dob = Date(0); expiryDate = Date(); selectedDocumentType = IxrerexDocumentType.PASSPORT
            }
            part.scanPartModel.automationModel = AutomationModel().apply { nfcProperties = NfcProperties(true, NfcStandard.ICAO9303) }
            PluginHost.waitUntil { activity.screen() is IDScanFragment }
            part.processUsabilityResults()
            PluginHost.waitUntil { activity.screen() is NfcScanFragment && model.scanStep.value == com.ixrerex.sdk.enums.IxrerexScanStep.RETRY }
            assertTrue(model.scanPart()!!.scanPart is NfcScanPart)
            val view = (activity.screen() as NfcScanFragment).requireView()
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_nfc_retry).visibility)
            assertEquals(activity.getString(R.string.ixrerex_nfc_error_description_other), view.findViewById<TextView>(R.id.tv_nfc_title).text.toString())

            view.findViewById<View>(R.id.btn_nfc_cancel).performClick()
            activity.screen()
            assertFalse(model.result.value!!.isSuccess)
        }
    }
}
