/*
 * Holds a minimum and maximum tilt angle read from JSON, with zero for absent keys.
 */
package com.ixrerex.core.models

import org.json.JSONObject
import java.io.Serializable

data class TiltRange(
    val minAngle: Int, val maxAngle: Int
) : Serializable {
    /**
     * Both angles must be strictly positive, so a range parsed with a missing key, e.g. (0, 30),
     * is invalid.
     */
    val isValid: Boolean
        get() = (minAngle > 0 && maxAngle > 0)

    companion object {
        fun fromJson(json: JSONObject): TiltRange {
            return TiltRange(
                minAngle = json.optInt("minAngle", 0),
                maxAngle = json.optInt("maxAngle", 0)
            )
        }
    }
    
}
