package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Liveness settings ("liveness" object of the settings). */
@PersistWith("LivenessSettingsModel")
data class LivenessSettingsModel(
    val retries: Int = 3,
    val resolution: LivenessResolutionModel = LivenessResolutionModel(),
    val photinusPhaseLock: Boolean = false,
    val hardwareLatency: Int = 4,
    val normalizedNearFarCutOffPoint: Double = 0.5,
    val requiredDistanceMovementRatio: Double = 0.2,
    val initialFaceWidthRatioMin: Double = 0.3,
    val initialFaceWidthRatioMax: Double = 0.7,
    val delayBetweenDistanceInMs: Long = 500,
    val minimumPitch: Float = -15f,
    val maximumPitch: Float = 15f,
    val minimumYaw: Float = -15f,
    val maximumYaw: Float = 15f,
    val maxFaceCenterDifference: Double = 0.2,
    val landscapeResolutionScaleForDistance: Double = 1.0,
    val configOverride: String? = null,
    val minTimePerDistanceInMs: Long = 1000,
) : StaticModel {
    data class LivenessResolutionModel(val width: Int = 720, val height: Int = 1280) : java.io.Serializable

    companion object {
        fun fromJson(json: JSONObject?): LivenessSettingsModel {
            json ?: return LivenessSettingsModel()
            val r = json.optJSONObject("resolution")
            val d = LivenessResolutionModel()
            val x = LivenessSettingsModel()
            return LivenessSettingsModel(json.optInt("retries", 3),
                LivenessResolutionModel(r?.optInt("width", d.width) ?: d.width, r?.optInt("height", d.height) ?: d.height),
                json.optBoolean("photinusPhaseLock", x.photinusPhaseLock), json.optInt("hardwareLatency", x.hardwareLatency),
                json.optDouble("normalizedNearFarCutOffPoint", x.normalizedNearFarCutOffPoint),
                json.optDouble("requiredDistanceMovementRatio", x.requiredDistanceMovementRatio),
                json.optDouble("initialFaceWidthRatioMin", x.initialFaceWidthRatioMin),
                json.optDouble("initialFaceWidthRatioMax", x.initialFaceWidthRatioMax),
                json.optLong("delayBetweenDistanceInMs", x.delayBetweenDistanceInMs),
                json.optDouble("minimumPitch", x.minimumPitch.toDouble()).toFloat(), json.optDouble("maximumPitch", x.maximumPitch.toDouble()).toFloat(),
                json.optDouble("minimumYaw", x.minimumYaw.toDouble()).toFloat(), json.optDouble("maximumYaw", x.maximumYaw.toDouble()).toFloat(),
                json.optDouble("maxFaceCenterDifference", x.maxFaceCenterDifference),
                json.optDouble("landscapeResolutionScaleForDistance", x.landscapeResolutionScaleForDistance),
                json.optString("configOverride").ifEmpty { null }, json.optLong("minTimePerDistanceInMs", x.minTimePerDistanceInMs))
        }
    }
}
