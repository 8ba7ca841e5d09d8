/*
 * Feeds camera frames to a barcode scanner and turns its asynchronous callbacks into extraction
 * results. capture handles high-resolution frames and process handles NV21 preview frames. Both
 * crop the frame into a bitmap, store the bitmap and any camera connection data in maps keyed by
 * the frame timestamp, and pass the bitmap to the scanner under lock. The success, error and
 * completion listeners, wired in configure, find and remove those entries by the same timestamp.
 * The completion listener then copies that timestamp's outcome into result.
 */
package com.ixrerex.core.extraction.barcode.extraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat
import com.ixrerex.core.extraction.barcode.scanner.BarcodeScannerInterface
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import java.util.concurrent.ConcurrentHashMap

/**
 * dataModel collects barcodes across every frame until init clears it.
 */
class BarcodeClient internal constructor(context: Context, scopeProvider: ScopeProviderInterface, private val scanner: BarcodeScannerInterface,
                    val dataModel: BarcodeDataModel) : ExtractionClient(context, scopeProvider) {
    /**
     * Held while a bitmap is built and sent to the scanner, and while the scanner is destroyed, so
     * that neither step overlaps the other.
     */
    private val lock = Object()
    /**
     * Each cropped bitmap waits here from capture or process until a scanner listener removes it.
     */
    private val bitmaps = ConcurrentHashMap<Long, Bitmap>()
    /**
     * Holds an entry only for frames whose metadata carried connection data.
     */
    private val connectionData = ConcurrentHashMap<Long, CameraConnectionData?>()
    /**
     * Outcome per timestamp, written by onBarcodesFound and read once by onTaskComplete.
     */
    private val results = ConcurrentHashMap<Long, Boolean>()

    init {
        centerCropExtractionArea = true
    }

    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)

        // On reconfiguration, the old scanner is torn down and pending entries are cleared before
        // new listeners and formats are set.
        if (scanner.isInitialized()) destroy()

        // With the wrong model type, the listeners are never set and the client stays
        // unconfigured.
        if (configurationModel !is PhysicalIdScanPartModel) {
            Log.e(TAG, "Configuration model needs to be an instance of ${PhysicalIdScanPartModel::class.simpleName}")
            isConfigured = false
            return
        }

        scanner.setOnSuccessListener { timestamp, barcodes -> onBarcodesFound(timestamp, barcodes) }
        scanner.setOnErrorListener { timestamp, exception -> onScannerFailure(timestamp, exception) }
        scanner.setOnCompletionListener { timestamp -> onTaskComplete(timestamp) }
        // Sub-extractions also accept QR codes, while the main extraction detects only PDF_417.
        val formatsToBeDetected = if (isSubExtraction) listOf(BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE) else listOf(BarcodeFormat.PDF_417)
        // Stays false if super.configure left it false or if scanner.setup returns false.
        isConfigured = isConfigured && scanner.setup(formatsToBeDetected)
    }

    private fun onBarcodesFound(timestamp: Long, barcodes: List<Barcode>) {
        // bitmaps and connectionData maps are filled in capture and process
        val bitmap = bitmaps.remove(timestamp) ?: return
        val connectionData = this.connectionData.remove(timestamp)

        var result = false
        if (barcodes.isNotEmpty()) {
            try {
                for (barcode in barcodes) {
                    // Barcode equality compares the format and the byte contents, so a code read
                    // on several frames is stored once.
                    if (!dataModel.barcodes.contains(barcode)) dataModel.barcodes.add(barcode)
                }
                Log.d(TAG, "Barcodes found: ${dataModel.barcodes.size}")
            } catch (_: Exception) {
                this.results[timestamp] = false
                return
            }

            // garbage collect!
            System.gc()

            // Only the main extraction hands the bitmap on for saving and reports a shot. A
            // sub-extraction recycles the bitmap instead.
            if (!isSubExtraction) {
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveImage,
                        ImageExtractionResult(bitmap, configuredPart, cameraConnectionData = connectionData)))
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, ExtractionResult(configuredPart)))
            } else if (bitmap.isRecycled.not()) {
                bitmap.recycle()
            }
            publishResult(dataModel)
            // For example, a sub-extraction that reads a QR code publishes dataModel but records
            // false, while the main extraction records true.
            result = !isSubExtraction
        }
        // An empty barcode list records false.
        this.results[timestamp] = result
    }

    private fun onScannerFailure(timestamp: Long, exception: Exception) {
        Log.d(TAG, "Barcode scanner failed: ${exception.localizedMessage}")
        // Both entries for the timestamp are dropped. result is set directly, because no results
        // entry is written on failure.
        connectionData.remove(timestamp)
        val bitmap = bitmaps.remove(timestamp)
        if (bitmap == null) {
            result = false
            return
        }
        if (bitmap.isRecycled.not()) bitmap.recycle()
        result = false
    }

    internal fun onTaskComplete(timestamp: Long) {
        // remove consumes each outcome once. A missing entry, from a failure or a skipped frame,
        // counts as false.
        result = results.remove(timestamp) ?: false
    }

    override fun capture(frame: Frame?) {
        Log.v(TAG, "4K frame received: $frame")
        if (frame != null) {
            synchronized(lock) {
                // cropping
                val bitmap = applyPreviewFrameCropToHighResolutionFrame(frame, cameraSettings, extractionArea)
                // add new entries to the maps, keyed by frame timestamp
                bitmaps[frame.metadata.timestamp] = bitmap
                val cameraConnectionData = frame.metadata.cameraConnectionData
                if (cameraConnectionData != null) {
                    connectionData[frame.metadata.timestamp] = cameraConnectionData
                }

                scanner.process(frame.metadata.timestamp, bitmap)
            }
        }

        // The base capture runs even when the frame is null.
        super.capture(frame)
    }

    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        val uploadSettingsModel = dataManager?.get(UploadSettingsModel::class.java)
        // A sub-extraction set to UHD upload scans no preview frames, and each such call sets
        // result to false.
        if (uploadSettingsModel?.uploadImageResolution == UploadResolution.UHD && isSubExtraction) {
            result = false
            return
        }

        synchronized(lock) {
            // Decodes the NV21 bytes at the frame's size, then crops, rotates and scales the
            // result to extractionArea.
            val bitmap = nv21ToBitmap(frame.byteArray, frame.metadata.size.width, frame.metadata.size.height)
                    .cropRotateScale(frame.metadata, cameraSettings, extractionArea)
            // add new entries to the maps, keyed by frame timestamp
            bitmaps[frame.metadata.timestamp] = bitmap
            val cameraConnectionData = frame.metadata.cameraConnectionData
            if (cameraConnectionData != null) {
                connectionData[frame.metadata.timestamp] = cameraConnectionData
            }

            scanner.process(frame.metadata.timestamp, bitmap)
        }
    }

    /**
     * Frames are requested only while the scanner reports that it is initialized.
     */
    override fun shouldFeed() = scanner.isInitialized()

    override fun destroy() {
        super.destroy()
        // The maps are cleared without the lock. Callbacks that arrive afterwards find no bitmap
        // and return early.
        bitmaps.clear()
        connectionData.clear()
        results.clear()
        synchronized(lock) {
            scanner.destroy()
        }
    }

    override fun init() {
        super.init()
        // A new session starts with no barcodes from earlier frames.
        dataModel.barcodes.clear()
    }

    companion object {
        private const val TAG = "BarcodeClient"
    }
}
