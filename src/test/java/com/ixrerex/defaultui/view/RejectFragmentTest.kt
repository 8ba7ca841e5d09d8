package com.ixrerex.defaultui.view

import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.core.RejectableProcessor
import ixrerex.scanui.RejectEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RejectFragmentTest {
    /** A rejected two-sided upload (FileUploadScanPart is not in the build): gives its images to a valid handler, reject asks for the file again. */
    private class RejectedUpload(controller: Controller, steps: MutableList<IxrerexScanStep>) :
        ScanPart<ScanPartModel>(controller, IxrerexDocumentCredential("d1", "DOCUMENT", listOf(IxrerexAcquireMode.FILE)),
            ScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.FILE), object : IxrerexScanPartInterface {
                override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep }
            }), RejectableProcessor {
        override val scanMode = IxrerexScanMode.FILE
        override fun getHelpAnimation(animationView: IxrerexAnimationView) {}
        override fun setCheckHandler(checkHandler: CheckHandler<*>) {
            if (!checkHandler.isValidForScanStep(scanPartModel.scanStep)) return
            for (part in listOf(IxrerexCredentialPart.FRONT, IxrerexCredentialPart.BACK))
                checkHandler.addBitmap(part, Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888))
        }
        override fun reject() = sendScanStep(IxrerexScanStep.ATTACH_FILE)
    }

    private fun show(server: BackendServer, steps: MutableList<IxrerexScanStep>): Pair<IxrerexActivity, RejectFragment> {
        val screen = RejectFragment()
        val activity = MethodSelectionFragmentTest.open(server, screen) {}
        val part = RejectedUpload(activity.ixrerexViewModel.controller, steps)
        part.sendScanStep(IxrerexScanStep.REJECT_VIEW)
        activity.ixrerexViewModel.activeScanPart = IxrerexScanPart(part)
        activity.ixrerexViewModel.rejectEvent.value =
            RejectEvent(mapOf(IxrerexCredentialPart.FRONT to "NOT_READABLE", IxrerexCredentialPart.BACK to "GLARE"))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to screen
    }

    @Test
    fun pagerShowsRejectedPartsAndRetakeRejectsThroughHandler() {
        BackendServer().use { server ->
            val steps = mutableListOf<IxrerexScanStep>()
            val (activity, screen) = show(server, steps)
            val view = screen.requireView()
            val pager = view.findViewById<ViewPager2>(R.id.reject_pager)
            val tips = view.findViewById<LinearLayoutCompat>(R.id.reject_tips_item_container)
            assertEquals(2, (pager.getChildAt(0) as RecyclerView).adapter!!.itemCount)
            assertEquals(2, view.findViewById<IndicatorView>(R.id.reject_indicator).indicatorCount)
            assertEquals("NOT_READABLE", tips.getChildAt(0).findViewById<TextView>(R.id.tv_bullet_point).text.toString())

            pager.setCurrentItem(1, false)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(1, view.findViewById<IndicatorView>(R.id.reject_indicator).indicatorActive)
            assertEquals("GLARE", tips.getChildAt(0).findViewById<TextView>(R.id.tv_bullet_point).text.toString())

            view.findViewById<android.view.View>(R.id.btn_retake).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(IxrerexScanStep.ATTACH_FILE, steps.last())
            assertFalse(screen.isAdded)
            assertNull(activity.ixrerexViewModel.result.value)
        }
    }

    @Test
    fun backRetakesAndCancelEndsSession() {
        BackendServer().use { server ->
            val steps = mutableListOf<IxrerexScanStep>()
            val (activity, screen) = show(server, steps)
            screen.requireView().findViewById<android.view.View>(R.id.btn_cancel).performClick()
            assertFalse(activity.ixrerexViewModel.result.value!!.isSuccess)
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(IxrerexScanStep.ATTACH_FILE, steps.last())
        }
    }
}
