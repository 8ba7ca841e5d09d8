package com.ixrerex.core.extraction.manual

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraCapabilities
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
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import ixrerex.core.ExtractionCoroutine
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManualPictureClientTest {
    @Test
    fun userCaptureGivesPictureHighResolutionShotAndResult() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        val client = ManualPictureClient(controller.context, controller.scopeProvider)
        val updates = CopyOnWriteArrayList<Pair<Int?, Any?>>()
        val done = AtomicBoolean()
        client.subscriber = object : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {
            override fun onUpdate(update: ExtractionUpdateInterface<*>) { updates += update.state to update.data }
            override fun onResult(result: StaticModel?) { done.set(true) }
            override fun onError(error: Throwable) {}
        }
        val variant = DocumentVariant(IxrerexDocumentVariant.PLASTIC, listOf(DocumentPart(IxrerexCredentialPart.FRONT, listOf(ScanMode.MANUAL))), DocumentFormat.NONE)
        client.configure(controller.dataManager, PhysicalIdScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.MANUAL,
            PhysicalSelectionModel(Country("AUT"), PhysicalDocumentType(IxrerexDocumentType.ID_CARD, listOf(variant)), variant)))
        client.init()

        val w = 320; val h = 240
        val capabilities = object : CameraCapabilities by CameraSettings().capabilities { override val hasHighResolutionSupport = true }
        val settings = CameraSettings().apply { surface = Size(w, h); scaledPreview = Size(w, h); preview = Size(w, h); this.capabilities = capabilities }
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        client.highResolutionImageRequester = { client.capture(Frame(byteArray = jpeg, size = Size(w * 2, h * 2), rotation = 0)); true }

        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { ExtractionCoroutine(client).invoke(this) }
        val end = System.currentTimeMillis() + 10_000
        var frames = 0
        while (!done.get() && System.currentTimeMillis() < end) {
            if (++frames == 3) client.takePicture()
            client.feed(Frame(byteArray = ByteArray(w * h * 3 / 2) { 120 }, size = Size(w, h), rotation = 0), settings, Rect(0, 0, w, h))
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        scope.cancel()
        assertTrue(done.get())
        assertEquals(listOf(ExtractionUpdateState.saveImage, ExtractionUpdateState.saveHighResolutionImage, ExtractionUpdateState.shotTaken),
            updates.map { it.first })
        val picture = updates[0].second as ImageExtractionResult
        val high = updates[1].second as ImageExtractionResult
        assertEquals("FRONT", picture.side)
        assertEquals(picture.bitmap.width * 2, high.bitmap.width)
        assertEquals("FRONT", (updates[2].second as ExtractionResult).classifier)
        client.destroy()
    }
}
