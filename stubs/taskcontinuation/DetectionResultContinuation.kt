// Stand-in for ML Kit's renamed result continuation: turns detections into barcodes with format bit and raw bytes.
package taskcontinuation

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import visionbarcode.BarcodeWrapper
import visionbarcode.VisionBarcode
import visionbarcodeinternal.Detector

class DetectionResultContinuation(detector: Detector, width: Int, height: Int) :
    SuccessContinuation<List<Result>, List<VisionBarcode>> {

    override fun then(results: List<Result>?): Task<List<VisionBarcode>> = Tasks.forResult(results.orEmpty().map { result ->
        val format = when (result.barcodeFormat) {
            BarcodeFormat.QR_CODE -> 256
            BarcodeFormat.PDF_417 -> 2048
            else -> 0
        }
        @Suppress("UNCHECKED_CAST")
        val segments = result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as List<ByteArray>?
        val raw = segments?.fold(ByteArray(0)) { acc, b -> acc + b }
            ?: result.text.toByteArray(Charsets.ISO_8859_1)
        VisionBarcode(BarcodeWrapper(format, 0, zzyb(raw)))
    })
}
