package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** General SDK settings from the backend's settings answer ("settings" object, else top level). */
@PersistWith("SettingsModel")
data class SettingsModel(
    val skipStartScreen: Boolean = false,
    val startMaxLoadingTime: Long = 20_000L,
    val automaticBarcodeExtraction: Boolean = true,
    val automationMaxRetries: Int = 2,
    val docClassifierOverride: Boolean = false,
    val showUnifiedPhysicalIdType: Boolean = false,
    val skipDocTypeSelection: Boolean = false,
    val imageCompressionQuality: Int = 80,
    val maxFileUploadSize: Long = 10L * 1024 * 1024,
    val sensorDataCollectionEnabled: Boolean = false,
    val sensorSamplingTime: Int = 3000,
    val throttlingLimit: Int = 3,
    val faceCaptureMode: String = "front",
) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject): SettingsModel {
            val s = json.optJSONObject("settings") ?: json
            val d = SettingsModel()
            return SettingsModel(
                skipStartScreen = s.optBoolean("skipStartScreen", d.skipStartScreen),
                startMaxLoadingTime = s.optLong("startMaxLoadingTime", d.startMaxLoadingTime),
                automaticBarcodeExtraction = s.optBoolean("automaticBarcodeExtraction", d.automaticBarcodeExtraction),
                automationMaxRetries = s.optInt("automationMaxRetries", d.automationMaxRetries),
                docClassifierOverride = s.optBoolean("docClassifierOverride", d.docClassifierOverride),
                showUnifiedPhysicalIdType = s.optBoolean("showUnifiedPhysicalIdType", d.showUnifiedPhysicalIdType),
                skipDocTypeSelection = s.optBoolean("skipDocTypeSelection", d.skipDocTypeSelection),
                imageCompressionQuality = s.optInt("imageCompressionQuality", d.imageCompressionQuality),
                maxFileUploadSize = s.optLong("maxFileUploadSize", d.maxFileUploadSize),
                sensorDataCollectionEnabled = s.optBoolean("sensorDataCollectionEnabled", d.sensorDataCollectionEnabled),
                sensorSamplingTime = s.optInt("sensorSamplingTime", d.sensorSamplingTime),
                throttlingLimit = s.optInt("throttlingLimit", d.throttlingLimit),
                faceCaptureMode = s.optString("faceCaptureMode", d.faceCaptureMode),
            )
        }
    }
}
