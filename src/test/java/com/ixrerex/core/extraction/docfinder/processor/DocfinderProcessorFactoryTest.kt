package com.ixrerex.core.extraction.docfinder.processor

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.alignment.AlignmentProcessorState
import com.ixrerex.core.processor.base.BaseProcessorConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocfinderProcessorFactoryTest {

    private fun doc(l: Float, t: Float, r: Float, b: Float) = CornerPoints(PointF(l, t), PointF(r, t), PointF(r, b), PointF(l, b))

    @Test
    fun alignmentGuidesUntilTheDocumentIsStillThenTakesPicture() {
        val processor = DocfinderProcessorFactory().createImageProcessor(BaseProcessorConfig(ProcessorImage.BaseImage("front", holdStillTime = 0)))!!
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val metadata = Frame(size = Size(1000, 700)).metadata
        fun frame(corners: CornerPoints) = processor.process(bitmap, CameraSettings(), Rect(0, 0, 1000, 700), metadata, CornerPointParameters(corners))

        assertEquals(AlignmentProcessorState.CenterId, frame(CornerPoints()))
        assertEquals(AlignmentProcessorState.MoveCloser, frame(doc(400f, 300f, 700f, 500f)))
        assertEquals(AlignmentProcessorState.Invalid, frame(doc(100f, 100f, 900f, 600f)))
        assertEquals(ProcessorState.TakePicture(), frame(doc(100f, 100f, 900f, 600f)))
        assertEquals(ProcessorState.Finished(), frame(doc(100f, 100f, 900f, 600f)))
    }
}
