/*
 * Creates corner classifiers from a model buffer and thread count; input size defaults to 224 by
 * 224.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import java.nio.ByteBuffer

interface CornerDetectionClassifierFactory {
    fun generate(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        inputImageSizeX: Int = 224,
        inputImageSizeY: Int = 224
    ): CornerDetectionClassifierInterface
}
