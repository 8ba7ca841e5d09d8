package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdentitySelectionFragmentTest {
    @Test
    fun uploadHidesScreenAndOpensPickerAndCancelledPickShowsItAgain() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            activity.ixrerexViewModel.savedState["currentDocument"] =
                IxrerexDigitalDocument("CNH", IxrerexDigitalDocumentType.DIGITAL_DRIVING_LICENSE_PDF)
            val screen = DigitalIdentitySelectionFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            val root = screen.requireView().findViewById<View>(R.id.upload_digital_identity_layout)

            screen.requireView().findViewById<View>(R.id.did_file_container).performClick()
            assertEquals(View.INVISIBLE, root.visibility)
            assertEquals(IxrerexAcquireMode.FILE, activity.ixrerexViewModel.acquireMode.value)
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)

            activity.lastActivityResult.value = ActivityResult(Activity.RESULT_CANCELED, null)
            assertEquals(View.VISIBLE, root.visibility)
        }
    }
}
