/*
 * Builds a CornerDetectionClassifier, passing every argument straight through; the 224 defaults
 * come from the interface, since an override cannot redeclare them.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import java.nio.ByteBuffer

class DefaultCornerDetectionClassifierFactory : CornerDetectionClassifierFactory {
    override fun generate(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        inputImageSizeX: Int,
        inputImageSizeY: Int
    ): CornerDetectionClassifierInterface {
        return CornerDetectionClassifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY)
    }
}
