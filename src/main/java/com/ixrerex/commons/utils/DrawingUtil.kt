package com.ixrerex.commons.utils

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

object DrawingUtil {
    /** Outline of [rect] with its own radius at each corner (top left, top right, bottom right, bottom left). */
    fun createRectWithRoundedCornersAsPath(rect: Rect, topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int): Path {
        val radii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(), topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat(), bottomLeft.toFloat()
        )
        return Path().apply { addRoundRect(RectF(rect), radii, Path.Direction.CW) }
    }
}
