package com.ixrerex.core.processor

import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.camera.Size

/**
 * Sealed, so a `when` over states must handle every case, and adding a state forces each such
 * `when` to cover it. TimedImageProcessor starts in Ready and returns to it on reset. Finished and
 * TakePicture default every field to null, so Finished() carries neither batch id nor result.
 */
@KeepImplementations
interface ProcessorState {

    /**
     * This processor can tell the [Camera] to request metering
     *
     * @param meteringConfig a [MeteringConfig]
     */
    data class RequestMetering(val meteringConfig: MeteringConfig) : ProcessorState

    /**
     * The processor is processing this data
     */
    data object Processing : ProcessorState

    /**
     * The processor is ready to take images
     */
    data object Ready : ProcessorState

    /**
     * Skip this processor (without finishing it)
     */
    data object Skip : ProcessorState

    /**
     * This processor is holding the device still for a given amount of time
     *
     * @param time in milliseconds the camera should hold still
     */
    data class HoldStill(val time: Long) : ProcessorState

    /**
     * This processor is cooling down the device for a given amount of time.
     *
     * @param time in milliseconds the camera should cool down, 0 disables cooldown
     */
    data class CoolDown(val time: Long) : ProcessorState

    /**
     * This processor is finished being used
     *
     * @param batchId optional id for this batch of processors
     * @param result optional data object the processor returns
     */
    data class Finished(
        val batchId: String? = null,
        val result: Any? = null
    ) : ProcessorState

    /**
     * This processor requests its image to be taken
     *
     * @param batchId optional id for this batch of processors
     * @param imageMetadata metadata the [Camera] can use when taking image for this processor
     * @param outputSize size for the produced image output
     */
    data class TakePicture(
        val batchId: String? = null,
        val imageMetadata: ImageMetadata? = null,
        val outputSize: Size? = null
    ) : ProcessorState
}
