package com.ixrerex.defaultui.view

import android.graphics.Bitmap
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.Document
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexConfirmationView
import com.ixrerex.sdk.views.IxrerexFileAttacher
import ixrerex.core.FileUploadScanPart
import ixrerex.core.ShadowFileOs
import ixrerex.core.ShadowPdfRenderer
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowFileOs::class])
class ConfirmationFragmentTest {
    @Test
    fun showsAttachedFileAndConfirmUploadsWithProgressOverlay() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val steps = mutableListOf<IxrerexScanStep>()
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession())
            val part = FileUploadScanPart(controller, IxrerexDocumentCredential("doc-1", "DOCUMENT", listOf(IxrerexAcquireMode.FILE)),
                DocumentScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.FILE, "DE", Document(JSONObject("{\"code\":\"BS\",\"name\":\"Bank statement\"}"))),
                object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep } })
            part.start()
            IxrerexFileAttacher().apply { attach(IxrerexScanPart(part)) }.setFile(File.createTempFile("card", ".jpg").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            })
            activity.ixrerexViewModel.activeScanPart = IxrerexScanPart(part)
            val screen = ConfirmationFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

            val images = screen.requireView().findViewById<LinearLayoutCompat>(R.id.confirmation_images)
            assertTrue(images.getChildAt(0) is IxrerexConfirmationView)
            screen.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
            assertEquals(IxrerexScanStep.PROCESSING, steps.last())
            assertEquals(activity.getString(R.string.ixrerex_loaders_this_will_take_a_moment), activity.loadingState!!.text)
            part.finish()
        }
    }
}
