/*
 * Chooses the image processor for a config by checking the config's runtime type. The base and
 * tilted processors also receive the factory's alignment settings.
 */
package com.ixrerex.core.extraction.docfinder.processor

import com.ixrerex.core.extraction.docfinder.processor.base.DocfinderBaseImageProcessor
import com.ixrerex.core.extraction.docfinder.processor.tilted.TiltedImageProcessor
import com.ixrerex.core.processor.ImageProcessorConfig
import com.ixrerex.core.processor.ImageProcessorFactoryInterface
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.alignment.AlignmentConfig
import com.ixrerex.core.processor.base.BaseProcessorConfig
import com.ixrerex.core.processor.challenge.CameraChallengeImageProcessor
import com.ixrerex.core.processor.challenge.CameraChallengeProcessorConfig
import com.ixrerex.core.processor.flash.FlashImageProcessor
import com.ixrerex.core.processor.flash.FlashProcessorConfig
import com.ixrerex.core.processor.tilted.TiltedProcessorConfig

internal class DocfinderProcessorFactory @JvmOverloads constructor(
    private val alignmentConfig: AlignmentConfig = AlignmentConfig()
): ImageProcessorFactoryInterface
{
    override fun createImageProcessor(imageProcessorConfig: ImageProcessorConfig<*>): ImageProcessorInterface? {
        // Branches are checked in order, so a config matching several types gets the first one. An
        // unmatched config yields null instead of an exception.
        return when(imageProcessorConfig)
        {
            is BaseProcessorConfig -> DocfinderBaseImageProcessor(imageProcessorConfig, alignmentConfig)
            is FlashProcessorConfig -> FlashImageProcessor(imageProcessorConfig)
            is TiltedProcessorConfig -> TiltedImageProcessor(imageProcessorConfig, alignmentConfig)
            is CameraChallengeProcessorConfig -> CameraChallengeImageProcessor(imageProcessorConfig)
            else -> null
        }
    }
}
