package com.ixrerex.core.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame

interface ImageProcessorInterface {

    /**
     * Retrieve the [ProcessorImage] containing the image to be classified.
     */
    val image: ProcessorImage

    /**
     * Last state produced; the handler hands it over again when handling a processed frame failed.
     */
    val state: ProcessorState

    val uhdImageRequired: Boolean

    /**
     * Check if the current processor supports the provided cameraSettings
     */
    fun checkRequirements(cameraSettings: CameraSettings): Boolean

    /**
     * Process the given bitmap with the previously provided classifier.
     */
    fun process(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        parameterInterface: ProcessorParameterInterface
    ): ProcessorState

    /**
     * Called through resetCurrentProcessor; multi-image processors also rewind to their first
     * image.
     */
    fun reset()
}
