/*
 * Holds camera values captured at challenge start. Camera2Controller replays iso,
 * shutterSpeedInNs, afMode, lensDistance and both color fields from it, and toString gives one
 * labelled line per field.
 */
package ixrerex.camerax

import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector
import com.ixrerex.core.enums.FlashState

data class CaptureParams(
    val shutterSpeedInNs: Long,
    val iso: Int,
    val aperture: Float,
    val afMode: Int,
    val lensDistance: Float,
    val colorSpaceTransform: ColorSpaceTransform?,
    val rggbChannelVector: RggbChannelVector?,
    val flashState: FlashState
) {
    /**
     * trimMargin strips the indentation and the pipe but keeps the space after it, so each line
     * starts with one space.
     */
    override fun toString(): String = """
        | shutterSpeedInNs: $shutterSpeedInNs
        | iso: $iso
        | aperture: $aperture
        | afMode: $afMode
        | lensDistance: $lensDistance
        | colorSpaceTransform: $colorSpaceTransform
        | rggbChannelVector: $rggbChannelVector
        | flashState: $flashState
        """.trimMargin()
}
