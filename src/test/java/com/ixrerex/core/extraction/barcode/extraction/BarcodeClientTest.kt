package com.ixrerex.core.extraction.barcode.extraction

import android.graphics.Rect
import com.google.zxing.MultiFormatWriter
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.scanpart.pluginModule
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.google.zxing.BarcodeFormat as ZxingFormat

@RunWith(RobolectricTestRunner::class)
class BarcodeClientTest {
    /** A camera preview frame (NV21) showing a PDF417 code on white. */
    private fun pdf417Frame(text: String, w: Int, h: Int): Frame {
        val matrix = MultiFormatWriter().encode(text, ZxingFormat.PDF_417, w - 80, h - 80)
        val nv21 = ByteArray(w * h * 3 / 2) { if (it < w * h) 235.toByte() else 128.toByte() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) if (matrix[x, y]) nv21[(y + 40) * w + x + 40] = 16
        return Frame(byteArray = nv21, size = Size(w, h), rotation = 0, timestamp = 7L)
    }

    @Test
    fun pdf417FrameIsReadAndStoredForUpload() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        val variant = DocumentVariant(IxrerexDocumentVariant.PLASTIC, listOf(DocumentPart(IxrerexCredentialPart.BACK, listOf(ScanMode.PDF417))), DocumentFormat.NONE)
        val model = PhysicalIdScanPartModel(IxrerexCredentialPart.BACK, ScanMode.PDF417,
            PhysicalSelectionModel(Country("USA"), PhysicalDocumentType(IxrerexDocumentType.DRIVING_LICENSE, listOf(variant)), variant))
        val plugin = controller.pluginRegistry.getPlugin(model.mode.pluginModule) as ExtractionPlugin
        val client = plugin.getExtractionClient(controller) as BarcodeClient

        val states = mutableListOf<Int?>()
        var saved: ImageExtractionResult? = null
        val found = arrayOfNulls<StaticModel>(1)
        client.subscriber = object : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {
            override fun onUpdate(update: ExtractionUpdateInterface<*>) {
                states += update.state
                (update.data as? ImageExtractionResult)?.let { saved = it }
            }
            override fun onResult(result: StaticModel?) { found[0] = result }
            override fun onError(error: Throwable) {}
        }
        client.configure(controller.dataManager, model)
        client.init()
        assertTrue(client.shouldFeed())

        val w = 480; val h = 240
        val settings = CameraSettings().apply { surface = Size(w, h); scaledPreview = Size(w, h); preview = Size(w, h) }
        client.process(pdf417Frame("ANSI 636014080102DL00410288", w, h), settings, Rect(0, 0, w, h))
        val end = System.currentTimeMillis() + 10_000
        while (found[0] == null && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        val result = found[0]

        assertSame(client.dataModel, result)
        assertEquals(listOf(ExtractionUpdateState.saveImage, ExtractionUpdateState.shotTaken), states)
        assertEquals("BACK", saved!!.side)
        val request = JSONObject()
        (result as BarcodeDataModel).fillRequest(request, model)
        assertTrue(request.toString().contains("QU5TSSA2MzYwMTQwODAxMDJETDAwNDEwMjg4"))
        client.destroy()
    }
}
