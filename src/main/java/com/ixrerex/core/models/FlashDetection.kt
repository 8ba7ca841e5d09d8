/*
 * Flash detection threshold and timeout, parsed from JSON with seconds converted to milliseconds.
 */
package com.ixrerex.core.models

import org.json.JSONObject
import java.io.Serializable

data class FlashDetection(
    val colorShiftThreshold: Double = 0.1,

    /**
     * Valid values: Milliseconds.
     */
    val timeout: Long = (0.6 * 1000).toLong()
) : Serializable {

    companion object {
        /**
         * A missing timeout uses 0.6 s, which gives 600 ms. A value such as 0.0005 s truncates to
         * 0 ms.
         */
        fun fromJson(json: JSONObject) = FlashDetection(
            colorShiftThreshold = json.optDouble("colorShiftThreshold", 0.1),
            timeout = (json.optDouble("timeout", 0.6) * 1000).toLong()
        )
    }
}
