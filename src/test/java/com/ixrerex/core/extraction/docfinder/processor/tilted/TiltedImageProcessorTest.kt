package com.ixrerex.core.extraction.docfinder.processor.tilted

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.extraction.docfinder.processor.DocfinderProcessorFactory
import com.ixrerex.core.models.TiltRange
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ImageProcessorHandler
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.queue.ProcessorQueue
import com.ixrerex.core.processor.tilted.TiltedProcessorConfig
import com.ixrerex.sdk.enums.IxrerexFlashState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TiltedImageProcessorTest {

    private fun corners(bottom: Float) = CornerPoints(PointF(100f, 100f), PointF(900f, 100f), PointF(900f, bottom), PointF(100f, bottom))

    @Test
    fun flatReferenceThenGuidedTiltCapturesWithFlash() = runBlocking {
        val handler = ImageProcessorHandler(ProcessorQueue(), DocfinderProcessorFactory())
        handler.initProcessorWithConfig(TiltedProcessorConfig(listOf(ProcessorImage.TiltedImage("front_tilted", true, TiltRange(20, 40), 0))))
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val metadata = Frame(size = Size(1000, 700)).metadata
        val states = mutableListOf<ProcessorState>()
        suspend fun frame(corners: CornerPoints) = handler.doProcess(bitmap, CameraSettings(), Rect(0, 0, 1000, 700), metadata,
            CornerPointParameters(corners)) { state, processor, _ ->
            states += state
            // As DetectCorners does: a second pass with the flat document's corners.
            if (state is TiltedProcessorState.ReferenceCorners) {
                states += processor.process(bitmap, CameraSettings(), Rect(0, 0, 1000, 700), metadata, CornerPointParameters(corners(600f)))
            }
        }
        listOf(600f, 600f, 600f, 533f, 533f, 533f).forEach { frame(corners(it)) }

        assertEquals(listOf(TiltedProcessorState.ReferenceCorners, ProcessorState.Processing,
            TiltedProcessorState.Flash(IxrerexFlashState.ON), TiltedProcessorState.Tilt(0, 20),
            ProcessorState.TakePicture(imageMetadata = ImageMetadata.Tilted(30, true)),
            TiltedProcessorState.Flash(IxrerexFlashState.OFF), ProcessorState.Finished()), states)
    }
}
