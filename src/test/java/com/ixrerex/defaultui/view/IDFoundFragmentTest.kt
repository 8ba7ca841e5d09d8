package com.ixrerex.defaultui.view

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.models.ReusableIdLookupResult
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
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
    fun reusableIdentityFaceWhoseLookupFindsAnIdShowsItBeforeTheIdCredential() {
        BackendServer().use { server ->
            addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
            server.setWorkflowSettings(JSONObject("{\"type\":\"REUSABLE_IDENTITY\",\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"},{\"id\":\"id1\",\"category\":\"ID\"}]," +
                "\"legalStatements\":{\"text\":\"Use my stored ID\"}}"))
            server.fileIdentity("f1", "PASSPORT")
            // The face's liveness capture is uploaded and found usable; the lookup that follows finds the stored passport.
            val activity = DartStart(server).startFace()
            val model = activity.ixrerexViewModel
            PluginHost.waitUntil { activity.screen() is IDFoundFragment }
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

    @Test
    fun reusableIdentityFaceWithNoIdOnFileForItsLookupGoesOnToTheIdCredentialsDocumentSelection() {
        BackendServer().use { server ->
            addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
            server.setWorkflowSettings(JSONObject("{\"type\":\"REUSABLE_IDENTITY\",\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"},{\"id\":\"id1\",\"category\":\"ID\"}]}"))
            server.fileIdentity("other", "PASSPORT")
            val activity = DartStart(server).startFace()
            PluginHost.waitUntil { activity.screen() is DocumentSelectionFragment }
            assertEquals(false, activity.ixrerexViewModel.controller.dataManager[ReusableIdLookupResult::class.java].data?.getBoolean("found"))
        }
    }
}
