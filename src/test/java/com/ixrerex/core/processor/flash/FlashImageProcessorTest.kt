package com.ixrerex.core.processor.flash

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.enums.FlashState
import com.ixrerex.core.models.FlashSettings
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.sdk.enums.IxrerexFlashState
import ixrerex.core.FlashProcessingResult
import ixrerex.core.LuxStabilizationState
import ixrerex.core.ManualParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlashImageProcessorTest {

    private fun bitmap(gray: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(gray, gray, gray)) }

    @Test
    fun flashOnSpikeMeterSettleCaptureThenFlashOff() {
        val processor = FlashImageProcessor(FlashProcessorConfig(ProcessorImage.FlashImage("front", settings = FlashSettings()),
            ProcessorData("flash", ByteArrayResult(ByteArrayData()))))
        assertFalse(processor.checkRequirements(CameraSettings()))
        fun frame(t: Long, gray: Int) = processor.process(bitmap(gray), CameraSettings(), Rect(0, 0, 8, 8),
            Frame(size = Size(8, 8), timestamp = t, iso = 100, shutterSpeed = 10_000_000, aperture = 1.8f, isFlashOn = true, flashState = FlashState.FIRED).metadata,
            ManualParameters(false))

        assertEquals(FlashProcessorState.Flash(IxrerexFlashState.ON), frame(0, 60))
        assertTrue(frame(100, 150) is ProcessorState.RequestMetering)
        assertEquals(LuxStabilizationState, frame(150, 150))
        assertEquals(ProcessorState.TakePicture("FRONT_WITH_FLASH"), frame(1000, 150))
        assertEquals(FlashProcessorState.Flash(IxrerexFlashState.OFF), frame(1050, 150))
        assertTrue(frame(1100, 60) is ProcessorState.RequestMetering)
        assertEquals(LuxStabilizationState, frame(1150, 60))
        val finished = frame(2000, 60) as ProcessorState.Finished
        assertEquals("FRONT_WITH_FLASH", finished.batchId)
        assertEquals(8, (finished.result as FlashProcessingResult).frames.size)
    }

    @Test
    fun aRunAfterResetComparesAgainstItsOwnFirstFrame() {
        val processor = FlashImageProcessor(FlashProcessorConfig(ProcessorImage.FlashImage("front", settings = FlashSettings()),
            ProcessorData("flash", ByteArrayResult(ByteArrayData()))))
        fun frame(t: Long, gray: Int) = processor.process(bitmap(gray), CameraSettings(), Rect(0, 0, 8, 8),
            Frame(size = Size(8, 8), timestamp = t, iso = 100, shutterSpeed = 10_000_000, aperture = 1.8f, isFlashOn = true, flashState = FlashState.FIRED).metadata,
            ManualParameters(false))

        assertEquals(FlashProcessorState.Flash(IxrerexFlashState.ON), frame(0, 60))
        processor.reset()
        // The retake's flash goes on again; an unchanged frame 100 ms later is no spike (the old run's frame is gone).
        assertEquals(FlashProcessorState.Flash(IxrerexFlashState.ON), frame(5000, 60))
        assertEquals(ixrerex.core.ColorSpikeDetectionState, frame(5100, 60))
    }
}
