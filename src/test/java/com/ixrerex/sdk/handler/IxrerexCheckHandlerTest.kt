package com.ixrerex.sdk.handler

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import com.ixrerex.sdk.views.IxrerexConfirmationView
import com.ixrerex.sdk.views.IxrerexRejectView
import ixrerex.core.RejectableProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IxrerexCheckHandlerTest {
    /** A file-upload-like part: it hands its image to a handler valid for its step and takes the decision. */
    private class CheckedPart(controller: Controller, val image: Bitmap) :
        ScanPart<ScanPartModel>(controller, IxrerexIDCredential("c1"), ScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.FILE),
            object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {} }),
        ConfirmationInterface, RejectableProcessor {
        val decisions = mutableListOf<String>()
        override val scanMode = IxrerexScanMode.FILE
        override fun getHelpAnimation(animationView: IxrerexAnimationView) {}
        override fun setCheckHandler(checkHandler: CheckHandler<*>) {
            if (checkHandler.isValidForScanStep(scanPartModel.scanStep)) checkHandler.addBitmap(scanPartModel.credentialPart, image)
        }
        override fun confirm() { decisions += "confirm" }
        override fun reject() { decisions += "reject" }
    }

    @Test
    fun confirmationAndRejectScreensShowThePartAndPassTheDecision() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())
            val part = CheckedPart(controller, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
            part.sendScanStep(IxrerexScanStep.CONFIRMATION_VIEW)

            // the reject handler does not fit the confirmation step: no image, but retake still reaches the part
            val reject = IxrerexRejectHandler()
            reject.attach(IxrerexScanPart(part))
            assertEquals(emptySet<IxrerexCredentialPart>(), reject.parts)

            val confirmation = IxrerexConfirmationHandler()
            confirmation.attach(IxrerexScanPart(part))
            assertEquals(setOf(IxrerexCredentialPart.FRONT), confirmation.parts)
            val view = IxrerexConfirmationView(activity)
            confirmation.renderPart(IxrerexCredentialPart.FRONT, view)
            assertSame(part.image, ((view.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)
            confirmation.confirm()
            confirmation.retake()
            reject.retake()
            assertEquals(listOf("confirm", "reject", "reject"), part.decisions)

            part.sendScanStep(IxrerexScanStep.REJECT_VIEW)
            reject.attach(IxrerexScanPart(part))
            val rejectView = IxrerexRejectView(activity, null, 0, 8, 0xFFFF0000.toInt())
            reject.renderPart(reject.parts.first(), rejectView)
            assertSame(part.image, ((rejectView.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)
            reject.detach()
            reject.retake()
            assertNull(reject.checkInterface)
            assertEquals(3, part.decisions.size)
        }
    }
}
