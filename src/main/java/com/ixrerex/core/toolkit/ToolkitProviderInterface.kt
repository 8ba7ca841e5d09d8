package com.ixrerex.core.toolkit

import android.graphics.Bitmap
import android.graphics.Rect

/** Image statistics used by the flash and camera-challenge processors. */
interface ToolkitInterface : AutoCloseable {
    /** Average colour (ARGB) of the bitmap, or of [area] in it. */
    fun averageColor(bitmap: Bitmap, area: Rect?): Int

    /** Standard deviation of the luma of the bitmap, or of [area] in it. */
    fun standardDeviationFast(bitmap: Bitmap, area: Rect?): Double
}

interface ToolkitProviderInterface {
    fun create(): ToolkitInterface
}

/** Computes the statistics on the bitmap's pixels. */
class DefaultToolkitProvider : ToolkitProviderInterface {
    override fun create(): ToolkitInterface = object : ToolkitInterface {
        private fun pixels(bitmap: Bitmap, area: Rect?): IntArray {
            val r = area ?: Rect(0, 0, bitmap.width, bitmap.height)
            return IntArray(r.width() * r.height()).also { bitmap.getPixels(it, 0, r.width(), r.left, r.top, r.width(), r.height()) }
        }

        override fun averageColor(bitmap: Bitmap, area: Rect?): Int {
            val px = pixels(bitmap, area)
            if (px.isEmpty()) return 0
            var a = 0L; var r = 0L; var g = 0L; var b = 0L
            for (p in px) { a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF }
            val n = px.size
            return ((a / n).toInt() shl 24) or ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
        }

        override fun standardDeviationFast(bitmap: Bitmap, area: Rect?): Double {
            val luma = pixels(bitmap, area).map { (((it shr 16) and 0xFF) * 299 + ((it shr 8) and 0xFF) * 587 + (it and 0xFF) * 114) / 1000.0 }
            if (luma.isEmpty()) return 0.0
            val mean = luma.average()
            return kotlin.math.sqrt(luma.sumOf { (it - mean) * (it - mean) } / luma.size)
        }

        override fun close() {}
    }
}
