package com.ixrerex.camerax.utils

import android.graphics.ImageFormat
import com.ixrerex.commons.camera.Size
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import z.ImageProxy

/** CameraX YUV_420_888 frames made in memory, turned into NV21 as the CameraX manager's analyzer does. */
@RunWith(RobolectricTestRunner::class)
class ImageProxyExtTest {

    private class Plane(private val buffer: ByteBuffer, private val rowStride: Int, private val pixelStride: Int) : ImageProxy.PlaneProxy {
        override fun getBuffer() = buffer
        override fun getRowStride() = rowStride
        override fun getPixelStride() = pixelStride
    }

    private class Image(private val width: Int, private val height: Int, private val planes: Array<ImageProxy.PlaneProxy>) : ImageProxy {
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getPlanes() = planes
        override fun close() {}
    }

    @Test
    fun planarAndInterleavedFramesBecomeNv21() {
        // 4x2 image: Y 0..7; U = 100, 101; V = 200, 201.
        val y = ByteArray(8) { it.toByte() }
        val expected = y + byteArrayOf(200.toByte(), 100, 201.toByte(), 101)

        // Planar, with a padded Y row stride of 6: padding is skipped, V/U read pixel by pixel.
        val paddedY = ByteBuffer.wrap(byteArrayOf(0, 1, 2, 3, 9, 9, 4, 5, 6, 7, 9, 9))
        val planar = Image(4, 2, arrayOf(Plane(paddedY, 6, 1),
            Plane(ByteBuffer.wrap(byteArrayOf(100, 101)), 2, 1), Plane(ByteBuffer.wrap(byteArrayOf(200.toByte(), 201.toByte())), 2, 1)))
        assertArrayEquals(expected, planar.nv21Bytes)
        assertEquals(Size(4, 2), planar.getSize())

        // Interleaved VU sharing one buffer (U starts one byte after V): the shortcut copies it as it is.
        val vu = ByteBuffer.allocateDirect(4).put(byteArrayOf(200.toByte(), 100, 201.toByte(), 101))
        val vPlane = vu.duplicate().also { it.position(0) }.slice()
        val uPlane = vu.duplicate().also { it.position(1) }.slice()
        val interleaved = Image(4, 2, arrayOf(Plane(ByteBuffer.wrap(y), 4, 1), Plane(uPlane, 4, 2), Plane(vPlane, 4, 2)))
        assertArrayEquals(expected, interleaved.nv21Bytes)
        assertArrayEquals(y, interleaved.singlePlaneByteArray)
    }
}
