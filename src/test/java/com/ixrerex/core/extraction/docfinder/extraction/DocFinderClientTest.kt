package com.ixrerex.core.extraction.docfinder.extraction

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvent
import com.ixrerex.core.Controller
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.extraction.FallbackContext
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.Classifier
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierResult
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import ixrerex.core.ExtractionCoroutine
import java.io.File
import java.nio.ByteBuffer
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocFinderClientTest {
    /** The two docfinder models as the CDN stores them (encrypted), on disk. */
    private fun cdnWithModels(controller: Controller, storedKey: Int = 0): CDNFeatureModel {
        val key = ByteArray(16) { (it + storedKey).toByte() }
        val iv = ByteArray(16) { (15 - it).toByte() }
        val cdn = controller.dataManager[CDNFeatureModel::class.java]
        cdn.setDirectory(File(controller.context.filesDir, "cdn"))
        val enc = Base64.getEncoder()
        val features = JSONArray()
        for (name in listOf("docfinderModel", "classifierOnDeviceV2")) {
            features.put(JSONObject().put("name", name).put("file", "$name.tflite").put("key", enc.encodeToString(key)).put("iv", enc.encodeToString(iv)))
        }
        cdn.setup(features)
        for (name in listOf("docfinderModel", "classifierOnDeviceV2")) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(ByteArray(16) { it.toByte() }, "AES"), IvParameterSpec(iv)) }
            cdn[name]!!.localFile!!.apply { parentFile!!.mkdirs() }.writeBytes(cipher.doFinal("model $name".toByteArray()))
        }
        return cdn
    }

    @Test
    fun framesGoThroughCornersProcessorsCropClassificationAndHighResolution() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        cdnWithModels(controller)
        val analytics = Analytics().also { Analytics.current = it }
        val loadedModels = CopyOnWriteArrayList<String>()
        // The engines are not on the JVM: the corner model "sees" a document at 10%..90% x 15%..85% of the frame.
        val corners = object : CornerDetectionClassifierFactory {
            override fun generate(tfliteModel: ByteBuffer, numThreads: Int, inputImageSizeX: Int, inputImageSizeY: Int) =
                object : CornerDetectionClassifierInterface {
                    override val isActive = true
                    override fun destroy() {}
                    override fun cancel() {}
                    override fun recognizeImage(bitmap: Bitmap) = listOf(0.1f, 0.15f, 0.9f, 0.15f, 0.9f, 0.85f, 0.1f, 0.85f)
                        .mapIndexed { i, v -> Classifier.Recognition("$i", null, v) }
                }.also { loadedModels += Charsets.UTF_8.decode(tfliteModel).toString() }
        }
        val classifier = object : DocumentClassifierFactory {
            override fun generate(tfliteModel: ByteBuffer, numThreads: Int, thresholdModel: ThresholdModel, inputImageSizeX: Int, inputImageSizeY: Int) =
                object : DocumentClassifierInterface {
                    override fun destroy() {}
                    override fun cancel() {}
                    override fun recognizeMultiHeadOutput(bitmap: Bitmap) = DocumentClassifierResult(listOf(
                        DocumentClassifierResult.Entry("idtype", "ID", 0.9f, 0.5f),
                        DocumentClassifierResult.Entry("country", "AUT", 0.8f, 0.5f),
                        DocumentClassifierResult.Entry("classifier", "FRONT", 0.7f, 0.5f)))
                }.also { loadedModels += Charsets.UTF_8.decode(tfliteModel).toString() }
        }
        val client = DocFinderClient(controller.context, controller.scopeProvider, DocfinderSettingsModel(),
            cornerDetectionClassifierFactory = corners, documentClassifierFactory = classifier)
        val updates = CopyOnWriteArrayList<Pair<Int?, Any?>>()
        client.subscriber = object : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {
            override fun onUpdate(update: ExtractionUpdateInterface<*>) { updates += update.state to update.data }
            override fun onResult(result: StaticModel?) {}
            override fun onError(error: Throwable) {}
        }
        val variant = DocumentVariant(IxrerexDocumentVariant.PLASTIC, listOf(DocumentPart(IxrerexCredentialPart.FRONT, listOf(ScanMode.DOCFINDER))), DocumentFormat.NONE)
        val model = PhysicalIdScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.DOCFINDER,
            PhysicalSelectionModel(Country("AUT"), PhysicalDocumentType(IxrerexDocumentType.ID_CARD, listOf(variant)), variant))
        client.configure(controller.dataManager, model)
        client.init()
        assertEquals(listOf("model docfinderModel", "model classifierOnDeviceV2"), loadedModels)
        assertTrue(client.shouldFeed())

        // The full-resolution picture comes back through capture().
        val w = 320; val h = 224
        fun frame(fw: Int, fh: Int) = Frame(byteArray = ByteArray(fw * fh * 3 / 2) { if (it < fw * fh) 200.toByte() else 128.toByte() }, size = Size(fw, fh), rotation = 0)
        client.cameraSettings.capabilities = object : com.ixrerex.commons.camera.CameraCapabilities by client.cameraSettings.capabilities {
            override val hasHighResolutionSupport = true
        }
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        client.highResolutionImageRequester = { client.capture(Frame(byteArray = jpeg, size = Size(w * 2, h * 2), rotation = 0)); true }
        val settings = CameraSettings().apply { surface = Size(w, h); scaledPreview = Size(w, h); preview = Size(w, h); capabilities = client.cameraSettings.capabilities }

        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch { ExtractionCoroutine(client).invoke(this) }
        val end = System.currentTimeMillis() + 15_000
        while (updates.none { it.first == ExtractionUpdateState.saveHighResolutionImage } && System.currentTimeMillis() < end) {
            client.feed(frame(w, h), settings, Rect(0, 0, w, h))
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(30)
        }
        scope.cancel()
        val states = updates.map { it.first }
        // corners valid, hold still, then the cropped document, its classification and the high-resolution crop
        assertTrue(states.toString(), DocFinderUpdateState.validCorners in states && ExtractionUpdateState.holdStill in states)
        val saved = updates.first { it.first == ExtractionUpdateState.saveImage }.second as ImageExtractionResult
        assertEquals("FRONT", saved.side)
        assertTrue(saved.bitmap.width < w && saved.bitmap.height < h)
        assertEquals(ClassifiedDocument("AUT", IxrerexDocumentType.ID_CARD), updates.first { it.first == ExtractionUpdateState.documentClassified }.second)
        // the classification is reported with label;confidence;threshold;aboveThreshold per head
        val report = analytics.drain().filterIsInstance<MobileEvent>().first { it.values["name"] == "classifierOnDeviceV2" }.values["metaInfo"] as MetaInfo
        assertEquals("ID;0.9;0.5;true", report["idtype"])
        Analytics.current = null
        val high = updates.first { it.first == ExtractionUpdateState.saveHighResolutionImage }.second as ImageExtractionResult
        // the same crop from the picture of twice the preview's size
        assertEquals(saved.bitmap.width * 2.0, high.bitmap.width.toDouble(), 2.0)
        assertEquals(saved.bitmap.height * 2.0, high.bitmap.height.toDouble(), 2.0)
        client.destroy()
    }

    @Test
    fun modelThatDoesNotDecryptIsRemovedAndFallsBack() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        // the settings' key is not the one the model was encrypted with
        val cdn = cdnWithModels(controller, storedKey = 1)
        val client = DocFinderClient(controller.context, controller.scopeProvider, DocfinderSettingsModel())
        val updates = CopyOnWriteArrayList<Pair<Int?, Any?>>()
        client.subscriber = object : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {
            override fun onUpdate(update: ExtractionUpdateInterface<*>) { updates += update.state to update.data }
            override fun onResult(result: StaticModel?) {}
            override fun onError(error: Throwable) {}
        }
        val variant = DocumentVariant(IxrerexDocumentVariant.PLASTIC, listOf(DocumentPart(IxrerexCredentialPart.FRONT, listOf(ScanMode.DOCFINDER))), DocumentFormat.NONE)
        client.configure(controller.dataManager, PhysicalIdScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.DOCFINDER,
            PhysicalSelectionModel(Country("AUT"), PhysicalDocumentType(IxrerexDocumentType.ID_CARD, listOf(variant)), variant)))
        client.init()
        val fallback = updates.single { it.first == ExtractionUpdateState.fallbackRequired }.second as FallbackContext
        assertEquals(IxrerexFallbackReason.SCANNING_ERROR, fallback.reason)
        assertTrue(fallback.cause is CDNModelException.DecryptionFailed)
        assertFalse(cdn.has("docfinderModel"))
        assertFalse(client.shouldFeed())
    }
}
