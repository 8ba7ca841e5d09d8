/*
 * Creates document classifiers from a model buffer, thread count and threshold model; input size
 * defaults to 224 by 224.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import java.nio.ByteBuffer

interface DocumentClassifierFactory {
    fun generate(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        thresholdModel: ThresholdModel,
        inputImageSizeX: Int = 224,
        inputImageSizeY: Int = 224
    ): DocumentClassifierInterface
}
