/*
 * Collects flash-sequence frames and turns them into an upload result. Each frame becomes a JSON
 * object holding its timestamp, RGB channels, aperture, exposure time and ISO. The objects are
 * listed under "images", serialised, gzipped and stored as byte data, while the two durations go
 * into meta info as seconds.
 */
package ixrerex.core

import android.graphics.Color
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResultProvider
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.toGzip
import org.json.JSONArray
import org.json.JSONObject

internal data class FlashProcessingResult(
    val frames: ArrayList<FlashFrame> = arrayListOf(),
    var flashColorShiftDuration: Long = 0L,
    var flashLuxAdaptionDuration: Long = 0L
) : StaticModel, ExtractionResultProvider {

    override fun getExtractionResult(side: String, classifier: String, batchId: String?): ExtractionResult {
        // Shadows the parameter so the result is tagged as compressed, for example "flash" becomes
        // "flash_GZIP".
        val classifier = classifier + "_GZIP"
        val data = ByteArrayData()
        val images = frames.map {
            JSONObject().also { frame ->
                frame.put("timestamp", it.metadata.timestamp)
                // Color.red, green and blue take the 0–255 channels out of the packed int; alpha
                // is left out.
                frame.put("red", Color.red(it.color))
                frame.put("green", Color.green(it.color))
                frame.put("blue", Color.blue(it.color))
                frame.put("fNumber", it.metadata.aperture.round(3))
                // Dividing by 1e9 reads shutterSpeed as nanoseconds: 33,333,333 becomes about
                // 0.0333 s.
                frame.put("exposure", (it.metadata.shutterSpeed / 1000000000.0).round(5))
                frame.put("iso", it.metadata.iso)
            }
        }
        data.data = JSONObject().also { it.put("images", JSONArray(images)) }.toString().toGzip()
        data.mimeType = "application/x-gzip-compressed"
        val info = MetaInfo().also {
            // Division by 1000 reads both durations as milliseconds, so 1500 is sent as 1.5.
            it.put("flashColorShiftDuration", flashColorShiftDuration / 1000.0)
            it.put("flashLuxAdaptionDuration", flashLuxAdaptionDuration / 1000.0)
        }
        return DataExtractionResult(side, classifier, batchId, data, info)
    }
}
