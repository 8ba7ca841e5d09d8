package com.ixrerex.core.extraction.manual.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.base.BaseProcessorConfig
import com.ixrerex.core.processor.queue.ProcessorQueue
import ixrerex.core.ManualParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManualBaseImageProcessorTest {

    @Test
    fun shutterPressTakesPictureThenFinishes() {
        val queue = ProcessorQueue()
        listOf("front", "back").forEach { queue.add(ManualBaseImageProcessor(BaseProcessorConfig(ProcessorImage.BaseImage(it)))) }
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val metadata = Frame(size = com.ixrerex.commons.camera.Size(4, 4)).metadata
        fun step(take: Boolean) = queue.peekFirst()!!.process(bitmap, CameraSettings(), Rect(0, 0, 4, 4), metadata, ManualParameters(take))

        assertEquals(ProcessorState.Ready, step(false))
        assertEquals(ProcessorState.TakePicture(), step(true))
        assertEquals(ProcessorState.Finished(), step(false))
        assertEquals("back", queue.moveToNext()!!.image.classifier)
        assertTrue(queue.peekFirst()!!.uhdImageRequired)
        queue.peekFirst()!!.reset()
        assertEquals(ProcessorState.Ready, queue.peekFirst()!!.state)
    }
}
