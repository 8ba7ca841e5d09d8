/*
 * Configures the flash processor with its image, processor data and timings. startUpTime defaults
 * to 400, coolDownTime to 600, and manualEnabled is off by default.
 */
package com.ixrerex.core.processor.flash

import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.SingleDataProcessorConfig
import com.ixrerex.core.processor.SingleImageProcessorConfig

internal data class FlashProcessorConfig(
	override val image: ProcessorImage.FlashImage,
	override val processorData: ProcessorData<ByteArrayResult>,
	override val startUpTime: Long = 400L,
	override val coolDownTime: Long = 600L,
	val manualEnabled: Boolean = false
) : SingleImageProcessorConfig<ProcessorImage.FlashImage>, SingleDataProcessorConfig<ByteArrayResult>
