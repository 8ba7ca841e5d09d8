/*
 * One camera challenge setting read from JSON: min, max and hold-still time default to zero, and
 * the two thresholds default to values the caller supplies.
 */
package ixrerex.core

import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

data class CameraChallengePart(val min: Int, val max: Int, val setupThreshold: Float, val coolDownThreshold: Float, val holdStillTime: Long) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject, defaultSetupThreshold: Double = 0.0, defaultCoolDownThreshold: Double = 0.0): CameraChallengePart {
            // Thresholds are read as doubles and narrowed to Float.
            return CameraChallengePart(json.optInt("min", 0), json.optInt("max", 0), json.optDouble("setupThreshold", defaultSetupThreshold).toFloat(), json.optDouble("coolDownThreshold", defaultCoolDownThreshold).toFloat(), json.optLong("holdStillTime", 0L))
        }
    }
}
