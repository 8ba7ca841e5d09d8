package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.optSize
import org.json.JSONObject

/** Automatic capture (DocFinder) settings ("docfinder" object of the configurations). */
@PersistWith("DocfinderSettingsModel")
data class DocfinderSettingsModel(
    val frameRateThreshold: Int = 10,
    val violationLimit: Int = 3,
    val samplingTimeInMs: Long = 1000L,
    val modelInitTimeoutInMs: Long = 5000L,
    val rotationTolerance: Double = 10.0,
    val minAllowedRatio: Double = 0.5,
    val minDetectionSize: Size = Size(0, 0),
) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject?): DocfinderSettingsModel {
            val d = DocfinderSettingsModel()
            json ?: return d
            return DocfinderSettingsModel(json.optInt("frameRateThreshold", d.frameRateThreshold), json.optInt("violationLimit", d.violationLimit),
                json.optLong("samplingTimeInMs", d.samplingTimeInMs), json.optLong("modelInitTimeoutInMs", d.modelInitTimeoutInMs),
                json.optDouble("rotationTolerance", d.rotationTolerance), json.optDouble("minAllowedRatio", d.minAllowedRatio),
                json.optSize("minDetectionSize", "width", "height", d.minDetectionSize))
        }
    }
}
