package com.ixrerex.core.extraction.manual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.manual.processor.ManualProcessorFactory
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResultProvider
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.processor.ImageProcessorHandler
import com.ixrerex.core.processor.ImageProcessorHandlerInterface
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorImage.BaseImage
import com.ixrerex.core.processor.base.BaseProcessorConfig
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.flash.FlashProcessorState
import com.ixrerex.core.processor.initProcessorsFromScanPartModel
import com.ixrerex.core.processor.queue.ProcessorQueue
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.core.CropFrameContinuation
import ixrerex.core.ManualPictureExtractionLambda
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extraction without detection: the preview runs through the part's processors and the picture is
 * taken when the user asks for it ([takePicture]); the full-resolution picture follows when the
 * camera can take one.
 */
class ManualPictureClient(
    context: Context,
    scopeProvider: ScopeProviderInterface,
    internal val imageProcessorHandler: ImageProcessorHandlerInterface = ImageProcessorHandler(ProcessorQueue(), ManualProcessorFactory()),
) : ExtractionClient(context, scopeProvider) {

    /** Set by the user's capture request, until the picture is taken. */
    val manualParametersFlag = AtomicBoolean(false)

    init {
        centerCropExtractionArea = true
    }

    /** The processors of an ID part's images; another part (a document's page) has its base processor only. */
    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)
        when (configurationModel) {
            is PhysicalIdScanPartModel -> imageProcessorHandler.initProcessorsFromScanPartModel(configurationModel)
            is ScanPartModel -> imageProcessorHandler.run {
                reset()
                initProcessorWithConfig(BaseProcessorConfig(BaseImage(configurationModel.credentialPart.name)))
            }
            else -> isConfigured = false
        }
    }

    override fun init() {
        super.init()
        manualParametersFlag.set(false)
        imageProcessorHandler.resetCurrentProcessor()
    }

    /** The user asks for the picture; the next preview frame is taken. */
    fun takePicture() {
        manualParametersFlag.set(true)
    }

    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        scopeProvider.mainScope.launch(context = scopeProvider.backgroundDispatcher) {
            ManualPictureExtractionLambda(this@ManualPictureClient, cameraSettings, frame, extractionArea).invoke(this)
        }
    }

    /** The full-resolution picture: the same crop as the preview's, published for saving. */
    override fun capture(frame: Frame?) {
        super.capture(frame)
        val processor = imageProcessorHandler.getCurrentProcessor()
        if (frame == null || processor == null) {
            result = false
            return
        }
        scopeProvider.mainScope.launch(context = scopeProvider.backgroundDispatcher) {
            val bitmap = applyPreviewFrameCropToHighResolutionFrame(frame, cameraSettings, extractionArea, centerCropExtractionArea)
            val state = processor.state as? ProcessorState.TakePicture
            publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveHighResolutionImage,
                ImageExtractionResult(bitmap, configuredPart, processor.image.classifier, state?.batchId, state?.imageMetadata,
                    frame.metadata.cameraConnectionData)))
            result = false
        }
    }

    internal suspend fun convertFrameToBitmap(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect): Bitmap =
        withContext(scopeProvider.backgroundDispatcher) {
            CropFrameContinuation(frame, cameraSettings, extractionArea, this@ManualPictureClient).crop()
                ?: throw IllegalStateException("Frame could not be converted")
        }

    internal fun publishState(state: ProcessorState, image: ProcessorImage) {
        when (state) {
            is ProcessorState.TakePicture -> manualParametersFlag.set(false)
            is ProcessorState.Finished -> {
                val result = state.result
                val extractionResult = if (result is ExtractionResultProvider) {
                    result.getExtractionResult(configuredPart, image.classifier, state.batchId)
                } else {
                    ExtractionResult(configuredPart, image.classifier, state.batchId)
                }
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, extractionResult,
                    (extractionResult as? DataExtractionResult)?.metaInfo))
            }
            is ProcessorState.Skip -> skipImage(image.classifier)
            is ProcessorState.HoldStill -> publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.holdStill, state.time))
            is FlashProcessorState.Flash -> publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.flash, state.requestedState))
            is ProcessorState.RequestMetering -> publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.metering, state.meteringConfig))
            else -> Unit
        }
    }

    internal fun skipImage(classifier: String) {
        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.skipImage, ExtractionResult(configuredPart, classifier)))
    }
}
