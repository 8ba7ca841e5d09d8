package ixrerex.core

import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.Document
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.handler.IxrerexConfirmationHandler
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexFileAttacher
import java.io.File
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowFileOs::class])
class FileUploadScanPartTest {
    private fun pdf(trailer: String = "") = File.createTempFile("doc", ".pdf").apply {
        writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R$trailer>>\n%%EOF\n")
    }

    @Test
    fun attachedPdfIsCheckedConfirmedUploadedAndFinishes() {
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val token = server.openSession()
            val controller = Controller(RuntimeEnvironment.getApplication(), token)
            val steps = mutableListOf<Pair<IxrerexScanStep, Any?>>()
            val model = DocumentScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.FILE, "DE", Document(JSONObject("{\"code\":\"BS\",\"name\":\"Bank statement\",\"maxPages\":5}")))
            val part = FileUploadScanPart(controller, IxrerexDocumentCredential("doc-1", "DOCUMENT", listOf(IxrerexAcquireMode.FILE)), model,
                object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep to data } })
            part.start()
            val attacher = IxrerexFileAttacher().apply { attach(IxrerexScanPart(part)) }
            assertTrue("image/jpeg" in attacher.requirements.mimeTypes)

            attacher.setFile(pdf("/Encrypt 9 0 R"))
            assertEquals(402, (steps.last().second as IxrerexRetryReason).code)

            val file = pdf()
            attacher.setFile(file)
            assertEquals(IxrerexScanStep.CONFIRMATION_VIEW, steps.last().first)
            assertEquals("application/pdf", model.fileData.mimeType)
            IxrerexConfirmationHandler().apply { attach(IxrerexScanPart(part)) }.confirm()

            val end = System.currentTimeMillis() + 8000
            while (steps.last().first != IxrerexScanStep.CAN_FINISH && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            assertEquals(IxrerexScanStep.CAN_FINISH, steps.last().first)
            val upload = server.uploadsOf(token).single { it.name == "FRONT" }
            assertArrayEquals(file.readBytes(), upload.body)
            part.finish()
        }
    }
}
