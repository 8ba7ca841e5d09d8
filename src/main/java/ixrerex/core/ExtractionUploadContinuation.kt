package ixrerex.core

import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.scanpart.JVisionScanPart
import kotlinx.coroutines.joinAll

/**
 * Waits for the jobs of the images saved for an extraction result, then uploads the result.
 *
 * Nothing is uploaded when no images were saved under the result's batch id (or classifier).
 *
 * @param extractionResult extraction result that should be uploaded
 * @param scanPart the current scan part that owns the saved images mapping
 */
internal suspend fun uploadSavedImages(extractionResult: ExtractionResult, scanPart: JVisionScanPart<*>) {
    // The classifier is used only when batchId is null.
    val imageKey = extractionResult.batchId ?: extractionResult.classifier

    // An empty list does not return here: joinAll completes at once and the upload still runs.
    val savedImages = scanPart.savedImages[imageKey] ?: return
    savedImages.map { it.job }.joinAll()
    scanPart.uploadExtractionResult(extractionResult)
}
