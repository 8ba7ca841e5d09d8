/*
 * Runs a queue of image processors one at a time. The factory turns configs into processors that
 * join the queue, and selectNextProcessor drops leading processors whose camera requirements fail.
 * On each frame doProcess runs only the head processor and hands its state to a callback. Configs
 * the factory cannot build are held until the next selection, which reports their classifiers as
 * skipped. If the callback throws, the next doProcess replays the head's stored state instead of
 * processing again.
 */
package com.ixrerex.core.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.core.processor.queue.ProcessorQueueInterface

internal class ImageProcessorHandler(
        private val processors: ProcessorQueueInterface,
        private val processorFactory: ImageProcessorFactoryInterface
    ) : ImageProcessorHandlerInterface {

    /**
     * Holds configs with no matching processor; selectNextProcessor drains and reports them, and
     * reset clears them.
     */
    private val unprocessedConfigs = mutableListOf<ImageProcessorConfig<*>>()

    /**
     * Set when handleState throws, so the next frame re-delivers the head's current state without
     * calling process; that frame clears it.
     */
    private var skipCurrentState = false

    override suspend fun doProcess(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        parameterInterface: ProcessorParameterInterface,
        handleState: suspend (ProcessorState, ImageProcessorInterface, Boolean) -> Unit
    ) {
        // Tells handleState whether this frame was really processed or is a replayed state.
        var processed = false
        val ipi = processors.peekFirst()
        val state = if (ipi == null) {
            null
        } else if (skipCurrentState) {
            skipCurrentState = false
            ipi.state
        } else {
            processed = true
            ipi.process(bitmap, cameraSettings, extractionArea, metadata, parameterInterface)
                .apply { Log.v(TAG, "Processing state $this") }
        }

        try {
            state?.let {
                if (ipi != null) {
                    handleState(it, ipi, processed)
                }
            }
        } catch (e: Exception) {
            // The flag is set before the rethrow, so the caller still sees the exception while the
            // next call only retries the state handling.
            skipCurrentState = true
            throw e
        }
    }

    /**
     * True when moveToNext returns no next processor.
     */
    override suspend fun finishCurrentProcessor(): Boolean = processors.moveToNext() == null

    override fun getCurrentProcessor(): ImageProcessorInterface? = processors.peekFirst()

    override fun getProcessingDone(): Boolean = processors.isEmpty()

    override fun initProcessorWithConfig(processorConfig: ImageProcessorConfig<*>) =
        processorFactory.createImageProcessor(processorConfig).let { processor ->
            if (processor != null) {
                processors.add(processor)
                Log.d(TAG, "${processor.javaClass.simpleName} registered for processing")
            } else {
                unprocessedConfigs.add(processorConfig)
                Log.d(TAG, "No processor found in factory for ${processorConfig.javaClass.simpleName}")
            }
        }

    override fun reset() {
        processors.clear()
        unprocessedConfigs.clear()
    }

    override fun resetCurrentProcessor() {
        getCurrentProcessor()?.reset()
    }

    override suspend fun selectNextProcessor(cameraSettings: CameraSettings, skipClassifier: (String) -> Unit): Boolean {
        // Classifiers of unbuildable configs are reported first; a multi-image config reports the
        // classifier of each of its images.
        unprocessedConfigs.forEach { config ->
            when (config) {
                is SingleImageProcessorConfig -> skipClassifier((config.image as ProcessorImage).classifier)
                is MultiImageProcessorConfig -> config.images.forEach { skipClassifier((it as ProcessorImage).classifier) }
            }
        }
        // clear any configs we could not use
        unprocessedConfigs.clear()

        // Walks from the head, reporting and dropping each processor whose requirements fail, and
        // stops at the first that passes. For example, if the head fails and the second passes,
        // the head's classifiers are skipped and the method returns true.
        var ipi: ImageProcessorInterface? = processors.peekFirst()
        while (ipi != null) {
            if (ipi.checkRequirements(cameraSettings)) {
                // processor can run with its base capabilities
                break
            } else {
                // processor cannot run, skip it and let callback handle it
                Log.w(TAG, "Capabilities missing for ${ipi::class.simpleName}, skipping...")
                when (ipi) {
                    is MultiImageProcessorInterface -> ipi.images.forEach { skipClassifier(it.classifier) }
                    else -> skipClassifier(ipi.image.classifier)
                }

                // get next one
                ipi = processors.moveToNext()
            }
        }
        return (ipi != null)
    }

    companion object {
        private const val TAG = "ImageProcessorHandler"
    }

}
