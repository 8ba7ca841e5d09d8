package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocument
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import ixrerex.core.FileUploadScanPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentitySelectionFragmentTest {
    @Test
    fun digitalPdfDocumentAsksForItsFileAndUploadOpensThePickerWhoseCancelShowsTheScreenAgain() {
        BackendServer().use { server ->
            val activity = pickDigitalDocument(server, "BRA",
                "{\"type\":\"DIGITAL_DRIVING_LICENSE_PDF\",\"title\":\"CNH\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"PDF\"}]}")
            val view = (activity.screen() as DigitalIdentitySelectionFragment).requireView()
            assertTrue(activity.ixrerexViewModel.scanPart()!!.scanPart is FileUploadScanPart)
            assertEquals("CNH", view.findViewById<TextView>(R.id.tv_title_selection).text.toString())
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.did_help_image_container).visibility)
            val root = view.findViewById<View>(R.id.upload_digital_identity_layout)

            view.findViewById<View>(R.id.did_file_container).performClick()
            assertEquals(View.INVISIBLE, root.visibility)
            assertEquals(IxrerexAcquireMode.FILE, activity.ixrerexViewModel.acquireMode.value)
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)

            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_CANCELED, null)
            assertEquals(View.VISIBLE, root.visibility)
        }
    }
}
