/*
 * Applies a loaded settings JSON to the controller. It stores a SettingsModel built from it, then
 * runs each setup step in order. It then either schedules the workflow or reports that settings
 * are loaded. Any exception along the way is logged and turned into a PROCESS_CANT_BE_COMPLETED
 * error.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error
import com.ixrerex.core.models.SettingsModel

import org.json.JSONObject

internal fun Controller.settingsLoadCoroutine(data: Any?) {
    try {
        // Null or non-JSONObject data returns quietly, with no callback and no error.
        val settings = data as? JSONObject ?: return
        dataManager.put(SettingsModel::class.java, SettingsModel.Companion.fromJson(settings))
        setupTime(settings)
        // When the configurations object is absent, every setup step that takes it is skipped.
        val configurations = settings.optJSONObject("configurations")
        configurations?.let {
            setupTimeouts(it)
            setupCameraData(it)
            setupDocfinderSettings(it)
            setupCDNFeatures(it)
            setupUploadSettings(it)
            setupSupplementalImages(it)
            setupCameraChallenge(it)
            setupCaptureFallbackPolicy(it)
        }
        setupLivenessSettings(settings)
        setupNfcSettings(settings)
        setupDocuments(settings)
        setupCountryDocuments(settings)
        setupConsent(settings)
        setupLegalStatements(settings)
        setupTermsOfUse(settings)
        setupCredentials(settings)
        setupInitiateModel(settings)
        // The SettingsModel read here is the one stored from this same JSON at the start.
        if (dataManager.get(SettingsModel::class.java).skipStartScreen && !isModelPreloaded) {
            scheduleWorkflow()
        } else {
            onSettingsLoaded()
        }
    } catch (e: Exception) {
        Log.printStackTrace(e)
        onError(
            Error(
                ErrorCase.PROCESS_CANT_BE_COMPLETED,
                1,
                0
            )
        )
    }
}
