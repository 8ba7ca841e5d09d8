package ixrerex.core

import android.graphics.Bitmap
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType.ID_CARD
import com.ixrerex.sdk.document.IxrerexDocumentVariant.PLASTIC
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart.FRONT
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PhysicalIdScanPartTest {
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(check())
    }

    @Test
    fun frontShotOfTheBarcodeModeIsUploaded() = BackendServer().use { server ->
        ApiEndpoints.baseUrl = server.baseUrl()
        val token = server.openSession()
        val controller = Controller(RuntimeEnvironment.getApplication(), token)
        val idCard = PhysicalDocumentType(ID_CARD, listOf(DocumentVariant(PLASTIC,
            listOf(DocumentPart(FRONT, listOf(ScanMode.PDF417))), DocumentFormat.TD1)))
        val countries = CountrySelectionHandler(mapOf("DEU" to listOf(idCard)))
        val handler = DocumentSelectionHandler(controller, countries, IdCredentialDataModel("id-1", emptyList(), null, null, null, null, emptyList(), 0))
        handler.selectDocument("DEU", IxrerexPhysicalDocument(ID_CARD, PLASTIC, listOf(FRONT)), false, false)
        val selection = countries.currentSelectionModel() as PhysicalSelectionModel
        val model = handler.createPhysicalIdScanPart(selection.variant.getPart(FRONT), selection)
        val credential = IxrerexIDCredential("id-1").apply { countrySelection = countries; scanPartConfigurator = handler }
        val steps = mutableListOf<IxrerexScanStep>()
        val part = PhysicalIdScanPart(controller, credential, arrayListOf(model),
            object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep } })

        part.start()
        // preparation makes the barcode client, then asks for the camera
        waitFor { IxrerexScanStep.SCAN_VIEW in steps }
        assertEquals(ScanMode.PDF417, model.mode)
        assertTrue(part.extractionClient is BarcodeClient)

        val picture = Bitmap.createBitmap(IntArray(96 * 96) { it * 2731 or -0x1000000 }, 96, 96, Bitmap.Config.ARGB_8888)
        part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveImage, ImageExtractionResult(picture, "FRONT")))
        part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, ExtractionResult("FRONT")))
        waitFor { IxrerexScanStep.CAN_FINISH in steps }
        assertEquals(DataState.UPLOADED, model.dataState)
        val uploads = server.uploadsOf(token)
        assertEquals(listOf("FRONT"), uploads.filter { it.contentType != "application/json" }.map { it.type })
        assertEquals("id-1", JSONObject(String(uploads.first { it.contentType == "application/json" }.body)).getString("credentialId"))
        part.finish()
    }
}
