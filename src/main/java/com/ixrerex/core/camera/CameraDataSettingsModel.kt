/*
 * Settings for camera data collection, marked with a PersistWith name and buildable from JSON.
 */
package com.ixrerex.core.camera

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

@PersistWith("CameraDataSettingsModel")
class CameraDataSettingsModel(
    val enabled: Boolean = true,
    val maxFrames: Int = 300,
    val minSequenceLen: Int = 5,
    val threshold: Double = 0.99999
    ) : StaticModel {

    companion object {
        /**
         * Missing keys fall back to the same values as the constructor defaults, so an empty JSON
         * object gives the default model; org.json also falls back when a value cannot be
         * converted.
         */
        fun fromJson(jsonObject: JSONObject): CameraDataSettingsModel {
            val enabled = jsonObject.optBoolean("enabled", true)
            val maxFrames = jsonObject.optInt("maxFrames", 300)
            val minSequenceLen = jsonObject.optInt("minSequenceLen", 5)
            val threshold = jsonObject.optDouble("threshold", 0.99999)
            return CameraDataSettingsModel(enabled, maxFrames, minSequenceLen, threshold)
        }
    }
}
