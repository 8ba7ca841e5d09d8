// Stand-in for the renamed libyuv image library (ArgbImage/YuvImage, not served): the called conversions,
// rotations and scaling done in plain Kotlin on ByteBuffers. ARGB images hold bytes in the order of Bitmap.copyPixelsToBuffer.
package image

import android.graphics.Bitmap
import android.graphics.Rect
import java.io.Closeable
import java.nio.ByteBuffer

class BufferSpec(val size: Int)
class PlaneBuffer(val rowStride: Int, val buffer: ByteBuffer)
class BufferView(buffer: ByteBuffer, index: Int)
enum class FilterMode { NONE, BILINEAR }
enum class Rotation { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

class ArgbImage(
    private val data: ByteBuffer,
    val plane: PlaneBuffer,
    val width: Int,
    val height: Int,
    rect: Rect,
    view: BufferView,
) : Closeable {
    fun buffer(): ByteBuffer = data.also { it.clear() }

    private fun get(x: Int, y: Int, c: Int) = data.get(y * plane.rowStride + (x shl 2) + c).toInt() and 0xFF
    private fun set(x: Int, y: Int, c: Int, v: Int) { data.put(y * plane.rowStride + (x shl 2) + c, v.toByte()) }

    fun rotateInto(out: ArgbImage, rotation: Rotation) {
        for (y in 0 until height) for (x in 0 until width) {
            val (ox, oy) = when (rotation) {
                Rotation.ROTATE_0 -> x to y
                Rotation.ROTATE_90 -> (height - 1 - y) to x
                Rotation.ROTATE_180 -> (width - 1 - x) to (height - 1 - y)
                Rotation.ROTATE_270 -> y to (width - 1 - x)
            }
            for (c in 0..3) out.set(ox, oy, c, get(x, y, c))
        }
    }

    fun scaleInto(out: ArgbImage, mode: FilterMode) {
        val sx = width.toFloat() / out.width
        val sy = height.toFloat() / out.height
        for (y in 0 until out.height) for (x in 0 until out.width) {
            val fx = ((x + 0.5f) * sx - 0.5f).coerceIn(0f, (width - 1).toFloat())
            val fy = ((y + 0.5f) * sy - 0.5f).coerceIn(0f, (height - 1).toFloat())
            for (c in 0..3) {
                val v = if (mode == FilterMode.NONE) get(fx.toInt(), fy.toInt(), c) else {
                    val x0 = fx.toInt(); val y0 = fy.toInt()
                    val x1 = minOf(x0 + 1, width - 1); val y1 = minOf(y0 + 1, height - 1)
                    val ax = fx - x0; val ay = fy - y0
                    val top = get(x0, y0, c) * (1 - ax) + get(x1, y0, c) * ax
                    val bottom = get(x0, y1, c) * (1 - ax) + get(x1, y1, c) * ax
                    (top * (1 - ay) + bottom * ay + 0.5f).toInt()
                }
                out.set(x, y, c, v)
            }
        }
    }

    fun toBitmap(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        it.copyPixelsFromBuffer(buffer())
    }

    override fun close() {}

    class Pool {
        /** A new ARGB image of the given size. */
        fun e(width: Int, height: Int): ArgbImage {
            val buffer = ByteBuffer.allocateDirect(width * height * 4)
            return ArgbImage(buffer, PlaneBuffer(width * 4, buffer), width, height, Rect(0, 0, width, height), BufferView(buffer, 0))
        }
    }

    companion object {
        @JvmField
        val pool = Pool()
    }
}

/** NV21: a full Y plane, then interleaved V/U at half resolution. */
class YuvImage(
    private val data: ByteBuffer,
    val yPlane: PlaneBuffer,
    val vuPlane: PlaneBuffer,
    val rect: Rect,
    view: BufferView,
) : Closeable {
    fun buffer(): ByteBuffer = data.also { it.clear() }

    /** BT.601 limited-range YUV to RGB. */
    fun convertTo(out: ArgbImage) {
        val w = rect.width(); val h = rect.height()
        val y = yPlane.buffer; val vu = vuPlane.buffer
        val dst = out.buffer()
        for (row in 0 until h) for (col in 0 until w) {
            val yy = ((y.get(row * yPlane.rowStride + col).toInt() and 0xFF) - 16).coerceAtLeast(0)
            val i = (row shr 1) * vuPlane.rowStride + (col and 1.inv())
            val v = (vu.get(i).toInt() and 0xFF) - 128
            val u = (vu.get(i + 1).toInt() and 0xFF) - 128
            val r = (1.164f * yy + 1.596f * v + 0.5f).toInt().coerceIn(0, 255)
            val g = (1.164f * yy - 0.813f * v - 0.391f * u + 0.5f).toInt().coerceIn(0, 255)
            val b = (1.164f * yy + 2.018f * u + 0.5f).toInt().coerceIn(0, 255)
            val o = row * out.plane.rowStride + (col shl 2)
            dst.put(o + layout[0], 0xFF.toByte()); dst.put(o + layout[1], r.toByte())
            dst.put(o + layout[2], g.toByte()); dst.put(o + layout[3], b.toByte())
        }
    }

    override fun close() {}

    private companion object {
        /** Byte offsets of A, R, G, B in a pixel as Bitmap.copyPixelsFromBuffer reads it on this platform (an opaque probe: premultiplying keeps its bytes). */
        val layout: IntArray by lazy {
            val probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, 0xFF102030.toInt()) }
            val bytes = ByteBuffer.allocate(4).also { probe.copyPixelsToBuffer(it) }.array()
            intArrayOf(0xFF, 0x10, 0x20, 0x30).map { v -> bytes.indexOf(v.toByte()).takeIf { it >= 0 } ?: 0 }.toIntArray()
        }
    }
}
