/*
 * Flash adaption settings read from JSON, where times arrive in seconds and are stored in
 * milliseconds.
 */
package com.ixrerex.core.models

import org.json.JSONObject
import java.io.Serializable

data class FlashAdaption(
    val luxThreshold: Double = 0.15,

    /**
     * Valid values: Milliseconds.
     */
    val timeout: Long = (0.8 * 1000).toLong(),

    /**
     * Valid values: Milliseconds.
     */
    val luxTimeWindow: Long = (0.2 * 1000).toLong()
) : Serializable {

    companion object {
        /**
         * Missing keys fall back to the defaults, so timeout 0.8 becomes 800 ms and luxTimeWindow
         * 0.2 becomes 200 ms. Any fractional millisecond is truncated by toLong.
         */
        fun fromJson(json: JSONObject) = FlashAdaption(
            luxThreshold = json.optDouble("luxThreshold", 0.15),
            timeout = (json.optDouble("timeout", 0.8) * 1000).toLong(),
            luxTimeWindow = (json.optDouble("luxTimeWindow", 0.2) * 1000).toLong()
        )
    }
}
