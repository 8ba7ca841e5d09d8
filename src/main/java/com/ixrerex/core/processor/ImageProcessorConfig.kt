package com.ixrerex.core.processor

/** Timing of a capture image's processor: wait before taking it, and pause after it. */
interface ImageProcessorConfig<T> {
    val startUpTime: Long
    val coolDownTime: Long
}

/** A processor for one image. */
interface SingleImageProcessorConfig<T> : ImageProcessorConfig<T> {
    val image: T
}

/** A processor for a series of images. */
interface MultiImageProcessorConfig<T> : ImageProcessorConfig<T> {
    val images: List<T>
}

/** What the handler passes to a processor for a frame (e.g. corners, or the user's shutter press). */
interface ProcessorParameterInterface

/** Makes the processor for a capture image's config, or null when the config has none here. */
interface ImageProcessorFactoryInterface {
    fun createImageProcessor(imageProcessorConfig: ImageProcessorConfig<*>): ImageProcessorInterface?
}

/** Marks sealed types and bases whose implementations are kept by the shrinker. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KeepImplementations

/** A processor that takes several images, e.g. one per tilt angle or challenge step. */
interface MultiImageProcessorInterface : ImageProcessorInterface {
    val images: List<ProcessorImage>
}
