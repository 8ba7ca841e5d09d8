/*
 * Configuration for a multi-image processor fed with tilted images; startup and cooldown times
 * default to zero.
 */
package com.ixrerex.core.processor.tilted

import com.ixrerex.core.processor.MultiImageProcessorConfig
import com.ixrerex.core.processor.ProcessorImage

data class TiltedProcessorConfig(
    override val images: List<ProcessorImage.TiltedImage>,
    override val startUpTime: Long = 0,
    override val coolDownTime: Long = 0,
) : MultiImageProcessorConfig<ProcessorImage.TiltedImage>
