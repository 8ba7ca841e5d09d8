/*
 * Records one camera challenge frame's colour, deviation, capture settings, frame metadata and
 * mutable state, and serialises it to a JSONObject. The colour is split into red, green and blue
 * channels. Metadata numbers are rounded to fixed decimal places.
 */
package com.ixrerex.core.processor.challenge

import android.graphics.Color

import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.Frame

import ixrerex.core.DecimalRounder

import org.json.JSONArray
import org.json.JSONObject

data class CameraChallengeFrame(
    val classifier: String,
    val color: Int,
    val colorTime: Long,
    val deviation: Double,
    val deviationTime: Long,
    var settings: CaptureSettings,
    val metadata: Frame.Metadata,
    var state: CameraChallengeState
) {

    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("classifier", classifier)
            put("state", state.name)
            put("timestamp", metadata.timestamp)
            put("red", Color.red(color))
            put("green", Color.green(color))
            put("blue", Color.blue(color))
            // Scales deviation by a fixed divisor. A NaN or infinite result, such as one from a
            // NaN deviation, is written as 0.0 because JSONObject.put rejects non-finite doubles.
            put("focus", (deviation / 16581375.0).takeUnless { it.isInfinite() || it.isNaN() }
                ?: 0.0)
            put("fNumber", DecimalRounder.round(metadata.aperture, 3))
            put("exposure", DecimalRounder.round(metadata.shutterSpeed / 1_000_000_000.0, 5))
            put("iso", metadata.iso)
            put("lensPosition", DecimalRounder.round(metadata.lensPosition, 2))
            val colorSpaceTransform = metadata.colorSpaceTransform
            // A null transform still writes an empty colorMatrix array, so the key is always
            // present.
            if (colorSpaceTransform != null) {
                put("colorMatrix", JSONArray(colorSpaceTransform))
            } else {
                put("colorMatrix", JSONArray())
            }
        }
    }

}
