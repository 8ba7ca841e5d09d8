package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * TensorFlow Lite model over a scaled RGB image: subclasses run the inference on [imgData] and read
 * their own outputs.
 */
abstract class Classifier(
    tfliteModel: ByteBuffer,
    numThreads: Int,
    private val inputImageSizeX: Int,
    private val inputImageSizeY: Int
) {
    /** One output value of a model, e.g. a corner coordinate. */
    class Recognition(val id: String, val title: String?, val confidence: Float) {
        override fun toString() = "[$id] ${title ?: ""} $confidence"
    }

    protected var tflite: Interpreter? = Interpreter(tfliteModel, Interpreter.Options().setNumThreads(numThreads))

    /** Input of the model: the pixels as normalised floats, three channels. */
    protected val imgData: ByteBuffer =
        ByteBuffer.allocateDirect(inputImageSizeX * inputImageSizeY * PIXEL_SIZE * FLOAT_BYTES).order(ByteOrder.nativeOrder())

    private val intValues = IntArray(inputImageSizeX * inputImageSizeY)

    abstract val currentModelType: ModelType

    /** False once cancelled or destroyed. */
    @Volatile
    var isActive = true
        private set

    protected abstract fun runInference()

    /** Writes the bitmap, scaled to the input size, into [imgData]. */
    protected fun convertBitmapToByteBuffer(bitmap: Bitmap) {
        val scaled = if (bitmap.width != inputImageSizeX || bitmap.height != inputImageSizeY) {
            Bitmap.createScaledBitmap(bitmap, inputImageSizeX, inputImageSizeY, true)
        } else bitmap
        scaled.getPixels(intValues, 0, inputImageSizeX, 0, 0, inputImageSizeX, inputImageSizeY)
        if (scaled !== bitmap) scaled.recycle()
        imgData.rewind()
        for (pixel in intValues) {
            imgData.putFloat(((pixel shr 16) and 0xFF) / 255f)
            imgData.putFloat(((pixel shr 8) and 0xFF) / 255f)
            imgData.putFloat((pixel and 0xFF) / 255f)
        }
    }

    fun cancel() {
        isActive = false
    }

    @Synchronized
    fun destroy() {
        isActive = false
        tflite?.close()
        tflite = null
    }

    companion object {
        private const val PIXEL_SIZE = 3
        private const val FLOAT_BYTES = 4
    }
}
