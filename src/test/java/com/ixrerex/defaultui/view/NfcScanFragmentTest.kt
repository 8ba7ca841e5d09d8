package com.ixrerex.defaultui.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NfcScanFragmentTest {
    @Test
    fun showsReadProgressRetryAfterFailedReadAndCancelEndsSession() {
        BackendServer().use { server ->
            val screen = NfcScanFragment()
            val activity = MethodSelectionFragmentTest.open(server, screen) {}
            val model = activity.ixrerexViewModel
            val view = screen.requireView()
            val retry = view.findViewById<View>(R.id.btn_nfc_retry)
            assertEquals(View.GONE, retry.visibility)

            model.scanUpdates.value = IxrerexScanUpdate.NFC_EXTRACTION_PROGRESS to 42
            assertEquals("42%", view.findViewById<TextView>(R.id.tv_nfc_progress).text.toString())
            model.scanStep.value = IxrerexScanStep.RETRY
            assertEquals(View.VISIBLE, retry.visibility)
            assertEquals(activity.getString(R.string.ixrerex_nfc_error_description_other), view.findViewById<TextView>(R.id.tv_nfc_title).text.toString())
            retry.performClick()
            assertEquals(View.GONE, retry.visibility)

            view.findViewById<View>(R.id.btn_nfc_cancel).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(model.result.value!!.isSuccess)
        }
    }
}
