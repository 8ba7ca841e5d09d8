/*
 * Holds a capture's exposure level, white balance and lens distance, each defaulting to AUTO, plus
 * a mutable challenge flag.
 */
package com.ixrerex.commons.camera

import java.io.Serializable

data class CaptureSettings(
    val level: ExposureLevel = ExposureLevel.AUTO,
    val whiteBalance: WhiteBalance = WhiteBalance.AUTO,
    val distance: LensDistance = LensDistance.AUTO
) : Serializable {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    var startChallenge: Boolean = false

    /**
     * True only when all three settings are AUTO; startChallenge does not affect it.
     */
    val isAuto: Boolean
        get() = level == ExposureLevel.AUTO && whiteBalance == WhiteBalance.AUTO && distance == LensDistance.AUTO
}
