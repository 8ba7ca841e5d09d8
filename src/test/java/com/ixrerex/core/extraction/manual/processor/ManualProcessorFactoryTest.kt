package com.ixrerex.core.extraction.manual.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.models.FlashSettings
import com.ixrerex.core.processor.ImageProcessorHandler
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.base.BaseProcessorConfig
import com.ixrerex.core.processor.challenge.CameraChallengeImageProcessor
import com.ixrerex.core.processor.challenge.CameraChallengeProcessorConfig
import com.ixrerex.core.processor.flash.FlashProcessorConfig
import com.ixrerex.core.processor.queue.ProcessorQueue
import ixrerex.core.CameraChallengeData
import ixrerex.core.ManualParameters
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualProcessorFactoryTest {

    @Test
    fun manualPipelineTakesPicturesAndSkipsWhatItCannotRun() = runBlocking {
        val data = ProcessorData("x", ByteArrayResult(ByteArrayData()))
        val handler = ImageProcessorHandler(ProcessorQueue(), ManualProcessorFactory())
        handler.initProcessorWithConfig(BaseProcessorConfig(ProcessorImage.BaseImage("front")))
        handler.initProcessorWithConfig(FlashProcessorConfig(ProcessorImage.FlashImage("front_flash", settings = FlashSettings()), data))
        handler.initProcessorWithConfig(CameraChallengeProcessorConfig(CameraChallengeData(true, false, "challenge",
            listOf(ProcessorImage.ChallengeImage("challenge_1", CaptureSettings()))), data))

        val skipped = mutableListOf<String>()
        assertTrue(handler.selectNextProcessor(CameraSettings(), skipped::add))
        assertEquals(listOf("front_flash"), skipped)

        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val metadata = Frame(size = Size(8, 8)).metadata
        val states = mutableListOf<ProcessorState>()
        suspend fun frame(take: Boolean) = handler.doProcess(bitmap, CameraSettings(), Rect(0, 0, 8, 8), metadata, ManualParameters(take)) {
                state: ProcessorState, _: ImageProcessorInterface, _: Boolean -> states += state }
        frame(false); frame(true); frame(false)
        assertEquals(listOf(ProcessorState.Ready, ProcessorState.TakePicture(), ProcessorState.Finished()), states)

        assertEquals(false, handler.finishCurrentProcessor())
        assertTrue(handler.getCurrentProcessor() is CameraChallengeImageProcessor)
    }
}
