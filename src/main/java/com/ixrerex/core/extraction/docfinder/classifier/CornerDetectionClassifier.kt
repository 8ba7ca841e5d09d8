/*
 * Runs a TensorFlow Lite corner model on a bitmap and returns its eight output values as
 * recognitions, one per index. recognizeImage fills the input buffer from the bitmap, then
 * runInference writes into the shared cornerCoordinates array, which recognizeImage reads straight
 * after, so the same buffer is reused on every call.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import com.ixrerex.commons.log.Log
import java.nio.ByteBuffer
import java.util.Locale

/** This TensorFlowLite classifier works with the corner model.  */
class CornerDetectionClassifier(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        inputImageSizeX: Int = IMAGE_SIZE_X,
        inputImageSizeY: Int = IMAGE_SIZE_Y
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY),
    CornerDetectionClassifierInterface {

    /**
     * Output of the model. Contains the corner coordinates.
     */
    private val cornerCoordinates = arrayOf(FloatArray(8))

    override val currentModelType: ModelType = ModelType.CORNER_DETECTION

    /**
     * Runs inference and returns a classification result.
     */
    @Synchronized
    override fun recognizeImage(bitmap: Bitmap): List<Recognition?> {
        val recognitions = ArrayList<Recognition?>()
        // An inactive classifier returns an empty list without touching the model.
        if (isActive) {
            convertBitmapToByteBuffer(bitmap)

            val startTime = System.currentTimeMillis()
            runInference()
            Log.v(
                    TAG,
                    "Running inference took " + (System.currentTimeMillis() - startTime) + "ms"
            )

            // Indices 0 to 7 hold coordinate pairs in the order top-left, top-right, bottom-right,
            // bottom-left, matching the log format.
            for (i in cornerIndices) {
                recognitions.add(Recognition(i.toString(), null, cornerCoordinates[0][i]))
            }
        }
        return recognitions
    }

    override fun runInference() {
        try {
            tflite?.run(imgData, cornerCoordinates)
            Log.v(
                TAG,
                String.format(
                    Locale.US,
                    "TL(%f, %f), TR(%f, %f), BR(%f, %f), BL(%f, %f)",
                    *cornerCoordinates[0].toTypedArray()
                )
            )
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught; it is logged, and the array keeps its
            // previous values, which recognizeImage still returns.
            Log.w(
                TAG,
                "Error on running inference",
                e
            )
        }
    }

    companion object {
        private const val TAG = "CornerDetectionClassifier"

        /** Fixed image size of the input image.  */
        const val IMAGE_SIZE_X = 224
        const val IMAGE_SIZE_Y = 224

        /** Fixed array indices for the output coordinates of the corners.  */
        private val cornerIndices = 0..7
    }
}
