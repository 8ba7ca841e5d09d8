package com.ixrerex.defaultui.view

import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.scanpart.FaceScanPart
import com.ixrerex.core.scanpart.reusableIdLookup
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import io.flutter.plugins.PluginHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IDFoundFragmentTest {
    @Test
    fun idFoundByTheFaceLookupIsOfferedContinueConsentsAndScanManuallyScans() {
        BackendServer().use { server ->
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"},{\"id\":\"id1\",\"category\":\"ID\"}]," +
                "\"legalStatements\":{\"text\":\"Use my stored ID\"}}"))
            server.fileIdentity("f1", "PASSPORT")
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            activity.startUserJourney()
            (activity.screen() as FaceHelpFragment).requireView().findViewById<View>(R.id.btn_start).performClick()
            val part = model.scanPart()!!.scanPart as FaceScanPart<*>

            // After its upload and usability the face part looks the user up; with the answer it is done.
            model.controller.backendManager.reusableIdLookup()
            PluginHost.waitUntil { activity.screen(); (part.scanPartModel as FaceScanPartModel).lookupResult != null }
            part.processUsabilityResults()
            val view = (activity.screen() as IDFoundFragment).requireView()
            val id = model.credential as IxrerexIDCredential
            assertEquals("Passport", view.findViewById<TextView>(R.id.id_title).text.toString())
            assertEquals("Use my stored ID", view.findViewById<TextView>(R.id.legal_statement_text).text.toString())

            view.findViewById<View>(R.id.btn_continue).performClick()
            assertEquals(true, model.controller.dataManager[LegalStatementModel::class.java].consent)
            assertEquals(false, model.savedStateHandle.get<Boolean>("currentSelectionSkipped"))

            view.findViewById<View>(R.id.btn_scan_id_manually).performClick()
            assertEquals(id, model.credential)
            assertTrue(activity.screen() is DocumentSelectionFragment)
        }
    }
}
