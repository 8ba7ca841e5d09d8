package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import ixrerex.scanui.DocumentSourceDialog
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
    fun attachFileOpensSourceSheetThenPickerAndKeepsPickedFile() {
        BackendServer().use { server ->
            val screen = UploadDocumentFragment()
            val activity = MethodSelectionFragmentTest.open(server, screen) {}
            val model = activity.ixrerexViewModel
            model.scanStep.value = IxrerexScanStep.ATTACH_FILE
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(screen.childFragmentManager.findFragmentByTag("source") is DocumentSourceDialog)

            model.selectedSource.value = Intent.ACTION_PICK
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
