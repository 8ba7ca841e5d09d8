package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Liveness settings ("liveness" object of the settings). */
@PersistWith("LivenessSettingsModel")
data class LivenessSettingsModel(
    val retries: Int = 3,
    val resolution: LivenessResolutionModel = LivenessResolutionModel(),
) : StaticModel {
    data class LivenessResolutionModel(val width: Int = 720, val height: Int = 1280) : java.io.Serializable

    companion object {
        fun fromJson(json: JSONObject?): LivenessSettingsModel {
            json ?: return LivenessSettingsModel()
            val r = json.optJSONObject("resolution")
            val d = LivenessResolutionModel()
            return LivenessSettingsModel(json.optInt("retries", 3),
                LivenessResolutionModel(r?.optInt("width", d.width) ?: d.width, r?.optInt("height", d.height) ?: d.height))
        }
    }
}
