/*
 * Configures a single-image processor around a base image; startUpTime and coolDownTime both
 * default to 0 when omitted.
 */
package com.ixrerex.core.processor.base

import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.SingleImageProcessorConfig

data class BaseProcessorConfig(
    override val image: ProcessorImage.BaseImage,
    override val startUpTime: Long = 0L,
    override val coolDownTime: Long = 0L
) : SingleImageProcessorConfig<ProcessorImage.BaseImage>
