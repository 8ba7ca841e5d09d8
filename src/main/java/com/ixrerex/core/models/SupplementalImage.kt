/*
 * Describes one supplemental image capture step and builds it from a JSON object, filling each
 * absent field with a fixed default so no key is required.
 */
package com.ixrerex.core.models

import org.json.JSONObject
import java.io.Serializable

data class SupplementalImage(
    val classifier: String,
    val flash: Boolean,
    val tiltRange: TiltRange?,
    val usabilityExpected: Boolean,
    val holdStillTime: Long,
    val flashSettings: FlashSettings
) : Serializable {
    companion object {
        /**
         * The tilt range comes from the key "tilted", and a missing object leaves tiltRange null.
         * A missing flashSettings object falls back to a default FlashSettings().
         */
        fun fromJson(json: JSONObject): SupplementalImage {
            return SupplementalImage(
                classifier = json.optString("classifier", "N/A"),
                flash = json.optBoolean("flash", false),
                tiltRange = json.optJSONObject("tilted")?.let { TiltRange.fromJson(it) },
                usabilityExpected = json.optBoolean("usabilityExpected", false),
                holdStillTime = json.optLong("holdStillTime", 0L),
                flashSettings = json.optJSONObject("flashSettings")?.let {
                    return@let FlashSettings.fromJson(it)
                } ?: FlashSettings()
            )
        }
    }
}
