/*
 * Integer rectangle that converts to JSON and to an Android RectF, where a rectangle with all four
 * edges at zero counts as empty.
 */
package com.ixrerex.core.extraction

import android.graphics.RectF
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class IxrerexRect(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : Serializable {

    /**
     * Shifting right by one halves the sum and rounds down, so left 3 and right 8 give a centerX
     * of 5.
     */
    val centerX = (left + right) shr 1
    val centerY = (top + bottom) shr 1

    /**
     * Right and bottom edges are excluded, so for left 0 and right 10 the x value 10 lies outside,
     * and empty or inverted rectangles contain no point.
     */
    fun contains(x: Int, y: Int) =
        !isEmpty() && left < right && top < bottom && x >= left && x < right && y >= top && y < bottom

    fun height() = bottom - top
    fun isEmpty() = left == 0 && top == 0 && right == 0 && bottom == 0

    @Throws(JSONException::class)
    fun toJson() =
        JSONObject()
            .put("left", left)
            .put("right", right)
            .put("top", top)
            .put("bottom", bottom)

    fun toRectF() = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

    fun width() = right - left
}
