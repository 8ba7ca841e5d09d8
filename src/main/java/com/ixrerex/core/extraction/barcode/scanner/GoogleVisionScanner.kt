/*
 * Scans bitmaps for barcodes with an ML Kit detector and reports the results asynchronously. setup
 * builds the detector from a bit mask of the requested formats, and it must succeed before process
 * does any work; until then process only logs a warning. process submits each frame to the
 * detector's task queue. When the task ends, it turns any found barcodes into Barcode objects and
 * calls the success or error listener, plus the completion listener, each with that frame's
 * timestamp. Each listener is a single field, so setting it again replaces the old one. destroy
 * closes the detector and clears it, which makes isInitialized false.
 */
package com.ixrerex.core.extraction.barcode.scanner

import android.graphics.Bitmap
import android.os.SystemClock

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat

import helpers.ResultHelper

import taskcontinuation.DetectionResultContinuation

import visionbarcode.VisionOptions
import visionbarcode.VisionScanner

import visionbarcodeinternal.Detector

import visioncommon.VisionImage

import visioncommoninternal.DetectorTask

internal class GoogleVisionScanner : BarcodeScannerInterface {

    /**
     * Null until setup succeeds, and null again after destroy; isInitialized and process both
     * depend on it.
     */
    private var scanner: VisionScanner? = null

    private var successListener: ((Long, List<Barcode>) -> Unit)? = null
    private var errorListener: ((Long, Exception) -> Unit)? = null

    private var completionListener: ((Long) -> Unit)? = null

    override fun isInitialized(): Boolean {
        return scanner != null
    }

    /**
     * Returns false when formats is empty or when creating the scanner throws; in both cases the
     * current scanner is left as it was.
     */
    override fun setup(formats: List<BarcodeFormat>): Boolean {
        if (formats.isEmpty()) {
            Log.w("GoogleVisionScanner", "Please provide at least one format!")
            return false
        }

        val firstFormat: Int = formats.first().asVisionFormat()
        val otherFormats: IntArray = if (formats.size > 1) {
            formats.drop(1).map(BarcodeFormat::asVisionFormat).toIntArray()
        } else {
            // 0 adds no further format to the mask
            intArrayOf(0)
        }

        // Combine all requested formats into one bit mask
        var visionFormats = firstFormat
        // Example: for [QR_CODE, PDF_417] the first format is 256 and the others are [2048], so
        // the mask becomes 256 or 2048 = 2304.
        for (otherFormat in otherFormats) {
            visionFormats = visionFormats or otherFormat
        }
        val options = VisionOptions(visionFormats)

        return try {
            scanner = ResultHelper.newBarcodeScanner(options)
            true
        } catch (exception: Exception) {
            Log.printStackTrace(exception)
            false
        }
    }

    override fun setOnCompletionListener(onCompletion: (Long) -> Unit) {
        completionListener = onCompletion
    }

    override fun setOnSuccessListener(onSuccess: (Long, List<Barcode>) -> Unit) {
        successListener = onSuccess
    }

    override fun setOnErrorListener(onError: (Long, Exception) -> Unit) {
        errorListener = onError
    }

    override fun process(timestamp: Long, bitmap: Bitmap) {
        // Copied into a local so the null check and smart cast hold for the rest of the call.
        val scanner = scanner
        if (scanner == null) {
            Log.w("GoogleVisionScanner", "Make sure to call setup(...) before processing.")
            return
        }

        val startTimeMs = SystemClock.elapsedRealtime()
        val image = VisionImage(bitmap)
        val height = bitmap.height
        val width = bitmap.width
        val allocationByteCount = bitmap.allocationByteCount
        zzmu.zza(zzms.zzb("vision-common"), -1, 1, startTimeMs, height, width, allocationByteCount, 0)

        // The cast requires the object returned by ResultHelper.newBarcodeScanner to be a
        // Detector; if it is not, it throws ClassCastException.
        val detector = scanner as Detector
        // Runs the detection unless the detector is closed or the image is too small
        val task = synchronized(detector) {
            Preconditions.checkNotNull(image, "InputImage can not be null")
            if (detector.closed.get()) {
                Tasks.forException(MlKitException("This detector is already closed!", 14))
            } else if (image.width >= 32 && image.height >= 32) {
                detector.taskQueue.submit(
                    detector.executor,
                    DetectorTask(detector, image),
                    detector.cancellationTokenSource.token
                )
            } else {
                Tasks.forException(MlKitException("InputImage width and height should be at least 32!", 3))
            }
        }

        // Chained with onSuccessTask, so a failed detection, including the closed and too-small
        // cases above, skips the continuation and goes straight to the failure and complete
        // listeners.
        task.onSuccessTask(DetectionResultContinuation(detector, image.width, image.height))
            .addOnSuccessListener { visionBarcodes ->
                val barcodes = ArrayList<Barcode>(visionBarcodes.size)
                for (barcode in visionBarcodes) {
                    var visionFormat = barcode.wrapper.format
                    // Values above 4096, or equal to 0, become -1, which asString reports as
                    // UNKNOWN, just like any other unlisted value.
                    if (visionFormat > 4096 || visionFormat == 0) {
                        visionFormat = -1
                    }
                    val format = visionFormat.asString()
                    // Kind 0 reads the raw value from one delegate type, and every other kind
                    // reads it from the other type.
                    val rawValue = when (barcode.wrapper.kind) {
                        0 -> (barcode.wrapper.delegate as zzyb).zzn()
                        else -> (barcode.wrapper.delegate as zzu).zzo
                    }
                    // The bytes are copied so the Barcode does not share the delegate's array, and
                    // a null raw value becomes an empty array.
                    barcodes.add(Barcode(format, rawValue?.copyOf() ?: byteArrayOf()))
                }

                successListener?.invoke(timestamp, barcodes)
            }.addOnFailureListener { exception ->
                errorListener?.invoke(timestamp, exception)
            }.addOnCompleteListener {
                completionListener?.invoke(timestamp)
            }
    }

    /**
     * Closes the detector if there is one and clears the reference; a second call finds null and
     * does nothing, and setup must run again before scanning.
     */
    override fun destroy() {
        (scanner as Detector?)?.close()
        scanner = null
    }
}
