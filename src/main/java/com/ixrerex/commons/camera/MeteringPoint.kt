/*
 * Holds a metering rectangle; isNormalized checks only that no field exceeds 1.
 */
package com.ixrerex.commons.camera

data class MeteringPoint(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    fun isNormalized(): Boolean =
        x <= 1f && y <= 1f && width <= 1f && height <= 1f
}
