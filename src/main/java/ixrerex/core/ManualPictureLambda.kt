/*
 * A callback that the image processor handler invokes with a processor state, the processor, and a
 * flag for whether to publish that state. For a TakePicture state, it publishes an image update,
 * either cropped to outputSize or the full bitmap, and it may return early after requesting a
 * high-resolution image. Any other non-Finished outcome marks the client's result false. On
 * Finished, finishCurrentProcessor decides between success with a published result and failure. It
 * shares the bitmap and recycle flag with ManualPictureExtractionLambda.
 */
package ixrerex.core

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.utils.crop
import com.ixrerex.commons.utils.getCenterCropRoi
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.manual.ManualPictureClient
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.util.getQA
import kotlin.jvm.internal.Ref

class ManualPictureLambda(
    clientHolder: ManualPictureClient,
    frame: Frame,
    settings: CameraSettings,
    rect: Rect,
    bmObjRef: Ref.ObjectRef<Bitmap>,
    flagRef: Ref.BooleanRef
) : suspend (ProcessorState, ImageProcessorInterface, Boolean) -> Unit {
    private val bmObjRef: Ref.ObjectRef<Bitmap>
    private val client: ManualPictureClient
    private val flagRef: Ref.BooleanRef
    private val frame: Frame
    private val rect: Rect
    private val settings: CameraSettings

    init {
        this.client = clientHolder
        this.frame = frame
        this.settings = settings
        this.rect = rect
        this.bmObjRef = bmObjRef
        this.flagRef = flagRef
    }

    override suspend fun invoke(processorState: ProcessorState, ipi: ImageProcessorInterface, b: Boolean) {
        // b only controls state publishing; the rest of the method runs either way.
        if (b) {
            this.client.publishState(processorState, ipi.image)
        }
        if (processorState is ProcessorState.TakePicture) {
            val image = ipi.image
            getQA()
            image.classifier
            val updateState: Int

            val modifiedBitmap: Bitmap
            // A present outputSize selects the cropped debug-image update; a null one selects the
            // full-image update.
            val croppingBox2: Size? = processorState.outputSize
            if (croppingBox2 != null) {
                updateState = ExtractionUpdateState.saveDebugImage
                // This relies on the caller having stored the converted bitmap before doProcess,
                // since the element is read as non-null.
                val bitmap: Bitmap = this.bmObjRef.element
                val croppingRect: Rect = bitmap.getCenterCropRoi(croppingBox2)
                // The recycle flag stays true here, so the caller still recycles the bitmap held
                // in bmObjRef.
                modifiedBitmap = bitmap.crop(croppingRect)
            } else {
                updateState = ExtractionUpdateState.saveImage
                modifiedBitmap = this.bmObjRef.element
                // the uncropped bitmap is handed on, so the caller must not recycle it
                this.flagRef.element = false
            }
            // The update bundles the image with the client's configured part, the classifier, the
            // state's batch id and metadata, and the frame's camera connection data.
            this.client.publishUpdate(
                ExtractionUpdateInterface.build(
                    updateState,
                    ImageExtractionResult(
                        modifiedBitmap,
                        this.client.configuredPart,
                        image.classifier,
                        processorState.batchId,
                        processorState.imageMetadata,
                        this.frame.metadata.cameraConnectionData
                    )
                )
            )
            // Because of short-circuit evaluation, a high-resolution image is requested only when
            // center cropping is on and the processor needs a UHD image. Returning skips setting
            // any result. Otherwise a TakePicture state falls through to the Finished check below.
            if (this.client.centerCropExtractionArea && ipi.uhdImageRequired &&
                this.client.requestHighResolutionImage()
            ) {
                return
            }
        }
        // Every state that is not Finished reports false and stops here.
        if (processorState !is ProcessorState.Finished) {
            this.client.setResult(false)
            return
        }
        // The handler's answer on finishing the current processor decides whether the result is
        // true with a published null result, or false.
        if (this.client.imageProcessorHandler.finishCurrentProcessor()) {
            this.client.setResult(true)
            this.client.publishResult(null)
        } else {
            this.client.setResult(false)
        }
    }
}
