package com.ixrerex.defaultui.view

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrerexDialogTest {
    @Test
    fun dialogShowsTitleAndLinkedMessageAndRunsTheTappedAction() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val taps = mutableListOf<String>()
            fun action(name: String, caption: Int) = object : IxrerexDialog.DialogAction {
                override fun onAction() { taps += name }
                override fun getCaption() = caption
            }
            val dialog = IxrerexDialog.create(activity, titleId = R.string.ixrerex_identity_title, title = "ignored",
                message = "See the terms", positiveAction = action("retry", R.string.ixrerex_button))
            assertTrue(dialog.isShowing)
            assertEquals(activity.getString(R.string.ixrerex_identity_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            val message = dialog.findViewById<TextView>(android.R.id.message)!!
            assertEquals("See the terms", message.text.toString())
            assertTrue(message.movementMethod is LinkMovementMethod)
            // no negative action given: only the positive button, and back does not close it
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
            dialog.onBackPressed()
            assertTrue(dialog.isShowing)
            assertEquals(activity.getString(R.string.ixrerex_button), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(listOf("retry"), taps)
            assertFalse(dialog.isShowing)
        }
    }
}
