/*
 * Extension helpers that fill an image processor handler from config lists, registering each
 * config in list order through initProcessorWithConfig.
 */
@file:JvmName("ImageProcessorHandlerInterfaceKt")

package com.ixrerex.core.processor

import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.processor.ProcessorImage.BaseImage
import com.ixrerex.core.processor.base.BaseProcessorConfig

fun ImageProcessorHandlerInterface.initFromProcessorConfigs(processorConfigs: List<ImageProcessorConfig<*>>) =
    processorConfigs.forEach(::initProcessorWithConfig)

/**
 * Initializes an ImageProcessorHandler with all parts of the provided scan part model.
 */
fun ImageProcessorHandlerInterface.initProcessorsFromScanPartModel(scanPartModel: PhysicalIdScanPartModel) {
    // Earlier processors are cleared first, and the base processor for the credential part is
    // registered before the model's own configs.
    reset()
    initProcessorWithConfig(BaseProcessorConfig(BaseImage(scanPartModel.credentialPart.name)))
    initFromProcessorConfigs(scanPartModel.processorConfigs)
}
