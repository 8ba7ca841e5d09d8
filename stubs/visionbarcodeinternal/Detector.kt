// Stand-in for ML Kit's renamed barcode detector (its native model can't run on the JVM): zxing reads PDF417 and QR.
package visionbarcodeinternal

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import visionbarcode.VisionOptions
import visionbarcode.VisionScanner
import visioncommon.VisionImage
import java.io.Closeable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class Detector(options: VisionOptions) : VisionScanner, Closeable {
    val closed = AtomicBoolean(false)
    val executor: Executor = Executors.newSingleThreadExecutor()
    val cancellationTokenSource = CancellationTokenSource()
    val taskQueue = TaskQueue()

    private val formats = buildList {
        if (options.formats and 256 != 0) add(BarcodeFormat.QR_CODE)
        if (options.formats and 2048 != 0) add(BarcodeFormat.PDF_417)
    }

    /** Decodes the barcodes of the image; none found gives an empty list. */
    fun detect(image: VisionImage): List<Result> {
        val pixels = IntArray(image.width * image.height)
        image.bitmap.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        val hints = mapOf(DecodeHintType.POSSIBLE_FORMATS to formats, DecodeHintType.TRY_HARDER to true)
        return try {
            listOf(MultiFormatReader().decode(source, hints))
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    override fun close() {
        closed.set(true)
        cancellationTokenSource.cancel()
        (executor as java.util.concurrent.ExecutorService).shutdown()
    }

    /** Runs detection tasks one after the other on the detector's executor. */
    class TaskQueue {
        fun <T> submit(executor: Executor, callable: Callable<T>, token: CancellationToken): Task<T> {
            val source = TaskCompletionSource<T>(token)
            executor.execute {
                try {
                    source.trySetResult(callable.call())
                } catch (e: Exception) {
                    source.trySetException(e)
                }
            }
            return source.task
        }
    }
}
