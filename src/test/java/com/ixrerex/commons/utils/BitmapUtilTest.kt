package com.ixrerex.commons.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.frameCropRect
import com.ixrerex.commons.camera.previewToSurface
import com.ixrerex.commons.camera.surfaceToPreview
import com.ixrerex.core.models.AuthorizationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BitmapUtilTest {

    private val settings = CameraSettings().apply {
        surface = Size(1080, 1920); scaledPreview = Size(1080, 1920); preview = Size(540, 960)
    }

    @Test
    fun surfacePreviewAndFrameMapping() {
        assertEquals(RectF(0f, 0f, 540f, 480f), surfaceToPreview(settings, Rect(0, 0, 1080, 960)))
        assertEquals(RectF(0f, 0f, 1080f, 960f), previewToSurface(settings, RectF(0f, 0f, 540f, 480f)))
        val metadata = Frame(size = Size(540, 960), rotation = 0).metadata
        // A centre crop of a wide area is a square of its height.
        assertEquals(Rect(140, 0, 400, 260), frameCropRect(metadata, settings, Rect(0, 0, 1080, 520), centerCrop = true))
        // Without an area a frame turned against the preview is cropped whole.
        val turned = Frame(size = Size(960, 540), rotation = 90).metadata
        assertEquals(Rect(0, 0, 960, 540), frameCropRect(turned, settings, null))
    }

    @Test
    fun nv21FrameBecomesRotatedBitmap() {
        // 4x2 NV21: left half white, right half black; V/U neutral.
        val nv21 = byteArrayOf(-21, -21, 16, 16, -21, -21, 16, 16, -128, -128, -128, -128)
        val bitmap = nv21ToBitmap(nv21, 4, 2)
        assertEquals(Color.WHITE, bitmap.getPixel(0, 0))
        assertEquals(Color.BLACK, bitmap.getPixel(3, 1))
        val rotated = bitmap.rotate(90)
        assertEquals(Size(2, 4), rotated.size)
        assertEquals(Color.WHITE, rotated.getPixel(0, 0))
        assertEquals(Color.BLACK, rotated.getPixel(1, 3))
    }

    @Test
    fun encryptedBitmapRoundTrip() {
        val key = AuthorizationModel.SessionKey()
        val file = File.createTempFile("img", ".bin")
        val bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        saveBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100, key)
        assertFalse(file.readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
        val read = readBitmap(file.path, key)!!
        assertEquals(Size(8, 6), read.size)
        assertEquals(Color.RED, read.getPixel(3, 3))
        assertEquals(null, readBitmap(file.path + ".missing", key))
    }
}
