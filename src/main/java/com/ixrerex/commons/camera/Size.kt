package com.ixrerex.commons.camera

import java.io.Serializable

/** Width and height in pixels. */
data class Size(val width: Int, val height: Int) : Serializable {
    val isEmpty: Boolean get() = width == 0 || height == 0
    /** Width over height. */
    val ratio: Float get() = width.toFloat() / height
    fun toRectF(): android.graphics.RectF = android.graphics.RectF(0f, 0f, width.toFloat(), height.toFloat())
    fun toAndroidSize(): android.util.Size = android.util.Size(width, height)
    fun flip(): Size = Size(height, width)
    fun isAtLeast(other: Size): Boolean = width >= other.width && height >= other.height
}
