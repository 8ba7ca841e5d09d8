/*
 * Timed image processor base whose image comes straight from its single-image config.
 */
package com.ixrerex.core.processor

abstract class SingleImageProcessorBase<C : SingleImageProcessorConfig<T>, T : ProcessorImage>(
    config: C
) : TimedImageProcessor(config) {

    override val image: T = config.image
}
