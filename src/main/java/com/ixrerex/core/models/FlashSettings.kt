/*
 * Groups flash detection, flash adaption and a minimum capture time, and builds each part from
 * nested JSON.
 */
package com.ixrerex.core.models

import org.json.JSONObject
import java.io.Serializable

data class FlashSettings(
    val flashDetection: FlashDetection = FlashDetection(),
    val flashAdaption: FlashAdaption = FlashAdaption(),
    val minimumCaptureTime: Long = (0.4 * 1000).toLong()
) : Serializable {

    companion object {
        fun fromJson(json: JSONObject) = FlashSettings(
            flashDetection = json.optJSONObject("detection")?.let { FlashDetection.fromJson(it) } ?: FlashDetection(),
            flashAdaption = json.optJSONObject("adaption")?.let { FlashAdaption.fromJson(it) } ?: FlashAdaption(),
            minimumCaptureTime = (json.optDouble("minimumCaptureTime", 0.4) * 1000).toLong()
        )
    }
}
