package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexConfirmationView
import io.flutter.plugins.PluginHost
import ixrerex.core.FileUploadScanPart
import ixrerex.core.ShadowFileOs
import ixrerex.core.ShadowPdfRenderer
import ixrerex.scanui.DocumentSourceDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowFileOs::class])
class UploadDocumentFragmentTest {
    private fun encryptedPdf() = File.createTempFile("statement", ".pdf").apply {
        writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R/Encrypt 9 0 R>>\n%%EOF\n")
    }

    @Test
    fun uploadAcquireModeAsksForAFileWhosePickedPdfIsConfirmedAndUploaded() {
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
            sheet.requireView().findViewById<android.view.View>(R.id.btn_primary).performClick()
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
            // A cancelled pick opens the source sheet again, whose choice starts the picker again.
            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_CANCELED, null)
            val again = (activity.screen() as UploadDocumentFragment).childFragmentManager.findFragmentByTag("source") as DocumentSourceDialog
            assertTrue(again !== sheet)
            again.requireView().findViewById<android.view.View>(R.id.btn_primary).performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
            assertEquals("*/*", picker.type)

            // The system picker hands back an encrypted PDF, which the part refuses, then a photo.
            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(encryptedPdf())))
            activity.screen()
            assertEquals(IxrerexScanStep.RETRY, model.scanStep.value)
            val picked = File.createTempFile("statement", ".jpg").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            assertEquals(picked.length(), File(model.savedState.get<String>("selectedFilePath")!!).length())
            val confirmation = (activity.screen() as ConfirmationFragment).requireView()
            assertTrue(confirmation.findViewById<LinearLayoutCompat>(R.id.confirmation_images).getChildAt(0) is IxrerexConfirmationView)

            confirmation.findViewById<android.view.View>(R.id.btn_confirm).performClick()
            assertEquals(activity.getString(R.string.ixrerex_loaders_this_will_take_a_moment), activity.loadingState!!.text)
            PluginHost.waitUntil { activity.screen(); model.scanStep.value == IxrerexScanStep.CAN_FINISH }
            val token = model.controller.authorizationModel.token!!
            assertTrue(server.uploadsOf(token).single { it.type == "FRONT" }.body.isNotEmpty())
        }
    }
}
