/*
 * Declares the contract for stepping through image processors: registering them from configs,
 * picking the next runnable one, processing frames with the current one, and advancing or
 * resetting it.
 */
package com.ixrerex.core.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame

interface ImageProcessorHandlerInterface {

    suspend fun doProcess(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        parameterInterface: ProcessorParameterInterface,
        handleState: suspend (ProcessorState, ImageProcessorInterface, Boolean) -> Unit
    )

    suspend fun finishCurrentProcessor(): Boolean

    fun getCurrentProcessor(): ImageProcessorInterface?

    fun getProcessingDone(): Boolean

    fun initProcessorWithConfig(processorConfig: ImageProcessorConfig<*>)

    fun reset()

    fun resetCurrentProcessor()

    /**
     * In ImageProcessorHandler, skipClassifier gets each classifier that will not be processed,
     * and the result says whether a runnable processor remains.
     */
    suspend fun selectNextProcessor(cameraSettings: CameraSettings, skipClassifier: (String) -> Unit): Boolean
}
