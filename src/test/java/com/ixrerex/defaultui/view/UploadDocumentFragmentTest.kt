package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import ixrerex.core.FileUploadScanPart
import ixrerex.scanui.DocumentSourceDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadDocumentFragmentTest {
    @Test
    fun uploadAcquireModeAsksForTheFileWhoseSourceSheetOpensThePickerAndKeepsThePickedFile() {
        BackendServer().use { server ->
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"d1\",\"category\":\"DOCUMENT\",\"docProofOptions\":[\"upload\"]}]," +
                "\"documents\":[{\"code\":\"BS\",\"name\":\"Bank statement\",\"maxPages\":5}]}"))
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            activity.startUserJourney()
            val screen = activity.screen() as UploadDocumentFragment
            assertTrue(model.scanPart()!!.scanPart is FileUploadScanPart)
            val sheet = screen.childFragmentManager.findFragmentByTag("source") as DocumentSourceDialog
            assertEquals(activity.getString(R.string.ixrerex_choose_file_location), sheet.requireView().findViewById<TextView>(R.id.tv_title).text.toString())

            sheet.requireView().findViewById<android.view.View>(R.id.btn_secondary).performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_PICK, picker.action)
            assertEquals("image/*", picker.type)

            val picked = File.createTempFile("card", ".jpg").apply { writeBytes(ByteArray(3000)) }
            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            assertEquals(3000L, File(model.savedState.get<String>("selectedFilePath")!!).length())
            assertEquals("${picked.name} (2 KB)", screen.requireView().findViewById<TextView>(R.id.tv_selected_file).text.toString())
        }
    }
}
