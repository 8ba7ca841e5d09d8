/*
 * Picks the processor for manual extraction from the config's runtime type. Base configs always
 * get a manual base processor. Flash and camera-challenge configs get theirs only when manual mode
 * is enabled, and any other config yields null.
 */
package com.ixrerex.core.extraction.manual.processor

import com.ixrerex.core.processor.ImageProcessorConfig
import com.ixrerex.core.processor.ImageProcessorFactoryInterface
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.base.BaseProcessorConfig
import com.ixrerex.core.processor.challenge.CameraChallengeImageProcessor
import com.ixrerex.core.processor.challenge.CameraChallengeProcessorConfig
import com.ixrerex.core.processor.flash.FlashImageProcessor
import com.ixrerex.core.processor.flash.FlashProcessorConfig

class ManualProcessorFactory : ImageProcessorFactoryInterface{
    override fun createImageProcessor(imageProcessorConfig: ImageProcessorConfig<*>): ImageProcessorInterface? {
        return when {
            imageProcessorConfig is BaseProcessorConfig -> ManualBaseImageProcessor(imageProcessorConfig)
            // A flash config with manualEnabled false matches no branch and gets null.
            imageProcessorConfig is FlashProcessorConfig && imageProcessorConfig.manualEnabled -> FlashImageProcessor(imageProcessorConfig)
            // For camera challenges the manual flag is read from the nested cameraChallengeData.
            imageProcessorConfig is CameraChallengeProcessorConfig && imageProcessorConfig.cameraChallengeData.manualEnabled -> CameraChallengeImageProcessor(imageProcessorConfig)
            else -> null
        }
    }
}
