/*
 * Turns a document's corner points into an alignment verdict through a default method that every
 * implementing processor inherits. The relative comparison against the extraction area always runs
 * first. An absolute size comparison may then re-examine a passing result. The resulting integer
 * is mapped to an AlignmentProcessorState.
 */
package com.ixrerex.core.processor.alignment

import android.graphics.Rect

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.processor.CornerPointImageProcessorInterface

interface AlignmentProcessorInterface : CornerPointImageProcessorInterface {

    fun checkDocumentPosition(
        config: AlignmentConfig,
        corners: CornerPoints,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        isPortrait: Boolean,
        checkAbsoluteIDSize: Boolean
    ): AlignmentProcessorState {
        var intValue = corners.compareCornersRelativeToPreview(
            isPortrait,
            extractionArea,
            config.horizontalMargin,
            config.verticalMargin,
            config.docfinderSettingsModel.minAllowedRatio
        )
        // The absolute check runs only when the relative check returned 0, the flag is set and
        // minDetectionSize is non-empty, so it can only overturn a pass.
        if (intValue == 0 && checkAbsoluteIDSize && !config.docfinderSettingsModel.minDetectionSize.isEmpty) {
            intValue = corners.compareCornersAbsoluteToPreview(
                isPortrait,
                extractionArea,
                cameraSettings,
                config.docfinderSettingsModel.minDetectionSize,
                config.horizontalMargin,
                config.verticalMargin
            )
        }

        // Only -1 and 1 count as failures, and any other value, including 0, is Valid. For
        // example, a relative result of 0 followed by an absolute result of 1 gives TooClose.
        return when (intValue) {
            -1 -> AlignmentProcessorState.MoveCloser
            1 -> AlignmentProcessorState.TooClose
            else -> AlignmentProcessorState.Valid
        }
    }

}
