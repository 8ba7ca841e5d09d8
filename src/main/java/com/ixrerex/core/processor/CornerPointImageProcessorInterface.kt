/*
 * Adds a corner-point process overload to the generic processor contract and sends the generic
 * call to it, so callers that hold only a ProcessorParameterInterface still reach the corner-based
 * path.
 */
package com.ixrerex.core.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.data.document.CornerPoints

/**
 * Interface for image processors that require additional corner point data.
 */
interface CornerPointImageProcessorInterface : ImageProcessorInterface {

    /**
     * Process the given bitmap using the provided corner points.
     */
    fun process(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        corners: CornerPoints = CornerPoints()
    ): ProcessorState

    /**
     * Any parameter object other than CornerPointParameters falls back to a default
     * CornerPoints(), so implementers only write the corner overload.
     */
    override fun process(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        parameterInterface: ProcessorParameterInterface
    ): ProcessorState =
        process(
            bitmap, cameraSettings, extractionArea, metadata,
            (parameterInterface as? CornerPointParameters)?.corners ?: CornerPoints()
        )
}
