/*
 * Holds the colour and light readings taken from one frame of a flash sequence, together with that
 * frame's camera metadata.
 */
package ixrerex.core

import com.ixrerex.commons.camera.Frame

internal data class FlashFrame(
    val color: Int,
    val colorAverage: Double,
    val averageLux: Double,
    val metadata: Frame.Metadata
) {
    override fun toString(): String =
        "FlashFrame(color=" + color + ", colorAverage=" + colorAverage + "" + averageLux + ", metadata=" + metadata + ")"
}
