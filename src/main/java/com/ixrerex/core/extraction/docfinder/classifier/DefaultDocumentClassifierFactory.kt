/*
 * Builds a DocumentClassifier from the given model, thread count, threshold model and input size;
 * the size defaults come from DocumentClassifierFactory, as overrides cannot declare their own.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import java.nio.ByteBuffer

class DefaultDocumentClassifierFactory : DocumentClassifierFactory {
    override fun generate(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        thresholdModel: ThresholdModel,
        inputImageSizeX: Int,
        inputImageSizeY: Int
    ): DocumentClassifierInterface {
        return DocumentClassifier(tfliteModel, numThreads, thresholdModel, inputImageSizeX, inputImageSizeY)
    }
}
