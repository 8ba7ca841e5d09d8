package com.ixrerex.core.processor.challenge

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.extraction.manual.processor.ManualProcessorFactory
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.util.fromGzip
import ixrerex.core.CameraChallengeData
import ixrerex.core.ManualParameters
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraChallengeImageProcessorTest {

    @Test
    fun challengeAppliesSettingsTakesPictureAndReportsFrames() {
        val settings = CaptureSettings(level = ExposureLevel.OVER_EXPOSED)
        val config = CameraChallengeProcessorConfig(CameraChallengeData(true, true, "challenge",
            listOf(ProcessorImage.ChallengeImage("challenge_1", settings))), ProcessorData("challenge", ByteArrayResult(ByteArrayData())))
        val processor = ManualProcessorFactory().createImageProcessor(config) as CameraChallengeImageProcessor
        processor.checkRequirements(CameraSettings())
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        fun frame() = processor.process(bitmap, CameraSettings(), Rect(0, 0, 8, 8), Frame(size = Size(8, 8)).metadata, ManualParameters(false))

        assertEquals(CameraChallengeProcessorState.ApplyCaptureSettings(settings), frame())
        assertTrue(frame() is ProcessorState.TakePicture)
        assertEquals(CameraChallengeProcessorState.ApplyCaptureSettings(CaptureSettings(level = ExposureLevel.DEFAULT)), frame())
        val finished = frame() as ProcessorState.Finished
        val json = JSONObject(String((processor.result.getExtractionResult("front", "x", null).let {
            (it as com.ixrerex.core.extraction.result.DataExtractionResult).data!!.data as ByteArray }).fromGzip()))
        assertEquals(processor.result, finished.result)
        assertTrue(json.toString(), json.toString().contains("challenge_1"))
    }
}
