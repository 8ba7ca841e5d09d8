/*
 * Publishes a high-resolution capture: the frame is cropped with the client's camera settings,
 * extraction area and document crop rectangle, rotated when the client's angle is non-zero, and
 * sent as a saveHighResolutionImage update carrying the processor's classifier and, from a
 * TakePicture state, its batch id and metadata. The timing record and result are updated even when
 * no frame arrives.
 */
package ixrerex.docfinder

import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.commons.utils.rotate
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState

suspend fun publishHighResImage(
    frame: Frame?,
    extractionClient: DocFinderClient,
    imageProcessor: ImageProcessorInterface
) {
    // A null frame skips the update but still reaches the uhd timing record and the false result
    // below.
    frame?.let {
        val bitmap = applyPreviewFrameCropToHighResolutionFrame(
            frame,
            extractionClient.cameraSettings,
            extractionClient.extractionArea,
            false,
            extractionClient.documentCropRect
        )
        val rotatedBitmap =
            if (extractionClient.rotationAngle != 0) {
                // Any non-zero angle, e.g. 90, rotates the cropped bitmap; an angle of 0 reuses it
                // unchanged.
                bitmap.rotate(extractionClient.rotationAngle, true)
            } else {
                bitmap
            }
        with(imageProcessor) {
            // Only a TakePicture state carries a batch id and image metadata; any other state
            // publishes both as null.
            val (batchId, metadata) =
                when (val state = state) {
                    is ProcessorState.TakePicture -> {
                        state.batchId to state.imageMetadata
                    }
                    else -> null to null
                }
            extractionClient.publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.saveHighResolutionImage,
                    ImageExtractionResult(
                        rotatedBitmap, extractionClient.configuredPart,
                        image.classifier, batchId,
                        metadata, frame.metadata.cameraConnectionData
                    )
                )
            )
        }
    }

    extractionClient.processingTimesRecorder.addRecord("uhd")
    // The result is set false after every call, with or without a frame.
    extractionClient.result = false
}
