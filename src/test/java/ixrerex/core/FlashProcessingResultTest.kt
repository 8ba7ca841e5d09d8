package ixrerex.core

import android.graphics.Color
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.util.fromGzip
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlashProcessingResultTest {
    @Test
    fun flashFramesBecomeGzippedJson() {
        val metadata = Frame.Metadata(iso = 200, shutterSpeed = 33_333_333L, aperture = 1.8f, timestamp = 42L)
        val result = FlashProcessingResult(arrayListOf(FlashFrame(Color.rgb(10, 20, 30), 20.0, 5.0, metadata)), 1500L, 250L)
            .getExtractionResult("FRONT", "FRONT_FLASH", "b1") as DataExtractionResult

        assertEquals("FRONT_FLASH_GZIP", result.classifier)
        val data = result.data as ByteArrayData
        assertEquals("application/x-gzip-compressed", data.mimeType)
        val frame = JSONObject(String(data.data.fromGzip())).getJSONArray("images").getJSONObject(0)
        assertEquals(10, frame.getInt("red"))
        assertEquals(30, frame.getInt("blue"))
        assertEquals(1.8, frame.getDouble("fNumber"), 1e-9)
        assertEquals(0.03333, frame.getDouble("exposure"), 1e-9)
        assertEquals(42L, frame.getLong("timestamp"))
        assertEquals(1.5, result.metaInfo!!["flashColorShiftDuration"])
    }
}
