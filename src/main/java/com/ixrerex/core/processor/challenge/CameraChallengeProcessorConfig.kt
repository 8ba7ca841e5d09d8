/*
 * Bundles the camera challenge data with processor data and start-up and cool-down times, which
 * both default to 0, for the camera challenge processor.
 */
package com.ixrerex.core.processor.challenge

import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.processor.MultiImageProcessorConfig
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.SingleDataProcessorConfig

import ixrerex.core.CameraChallengeData

data class CameraChallengeProcessorConfig(
    val cameraChallengeData: CameraChallengeData,
    override val processorData: ProcessorData<ByteArrayResult>,
    override val startUpTime: Long = 0,
    override val coolDownTime: Long = 0
) :
    MultiImageProcessorConfig<ProcessorImage.ChallengeImage>, SingleDataProcessorConfig<ByteArrayResult> {
    /**
     * Serves the challenge data's image list as the processor's images.
     */
    override val images: List<ProcessorImage.ChallengeImage>
        get() = cameraChallengeData.images
}
