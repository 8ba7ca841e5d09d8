package com.ixrerex.commons.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

object DrawingUtil {
    /** The outline of [rect] with the given corner radii (top left, top right, bottom right, bottom left). */
    @JvmStatic
    fun createRectWithRoundedCornersAsPath(rect: Rect, topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): Path {
        val radii = listOf(topLeft, topRight, bottomRight, bottomLeft).flatMap { listOf(it.toFloat(), it.toFloat()) }
        return Path().apply { addRoundRect(RectF(rect), radii.toFloatArray(), Path.Direction.CW) }
    }
}
