package com.ixrerex.commons.camera

import java.io.Serializable

/** Width and height in pixels. */
data class Size(val width: Int, val height: Int) : Serializable {
    val isEmpty: Boolean get() = width == 0 || height == 0
    fun flip(): Size = Size(height, width)
    fun isAtLeast(other: Size): Boolean = width >= other.width && height >= other.height
}
