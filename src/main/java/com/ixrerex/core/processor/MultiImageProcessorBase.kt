/*
 * Base for processors that work through the fixed image list from their config; an index marks the
 * current image, moveToNextImage advances it and reset rewinds it to zero.
 */
package com.ixrerex.core.processor

abstract class MultiImageProcessorBase<C : MultiImageProcessorConfig<T>, T : ProcessorImage>(config: C) :
    TimedImageProcessor(config), MultiImageProcessorInterface {

    private val imageList: List<T> = config.images

    protected var currentIndex = 0

    override val images: List<T>
        get() = imageList

    /**
     * Once the index runs past the end, the last image stays current; with 3 images and index 3
     * this gives images[2].
     */
    val currentImage: T
        get() = if (currentIndex < images.size) images[currentIndex] else images.last()

    override val image: T
        get() = currentImage

    val nextImage: T?
        get() = if (currentIndex + 1 < images.size) images[currentIndex + 1] else null

    /**
     * drop(currentIndex) keeps the current image, so this list includes it.
     */
    val nextImages: List<T>
        get() = images.drop(currentIndex)

    /**
     * The start, hold-still and cool-down timestamps are reset before the index moves, so the next
     * image starts with fresh timing.
     */
    fun moveToNextImage() {
        resetStart()
        resetHoldStillTimestamp()
        resetCoolDownTimestamp()
        currentIndex++
        imageStarted = true
    }

    override fun reset() {
        super.reset()
        currentIndex = 0
    }
}
