/*
 * Adds PointF helpers for an explicit copy and the Euclidean distance between two points.
 */
package com.ixrerex.core.data.document

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

fun PointF.copy(): PointF = PointF(x, y)

fun PointF.distanceTo(other: PointF): Float {
    return sqrt((other.x - x).pow(2) + (other.y - y).pow(2))
}
