/*
 * Plugs document finding into the extraction pipeline. isUsable decides whether the plugin is
 * available from the corner detection model, the capture fallback policy and the extraction mode,
 * and logs analytics events when a model is missing. preload fetches both models, and fetches the
 * classifier thresholds only while ThresholdModel is still empty; once that download finishes, the
 * thresholds are parsed into the shared ThresholdModel. getExtractionClient and getOverlay then
 * build the DocFinderClient and DocFinderOverlay used for a scan.
 */
package com.ixrerex.core.extraction.docfinder

import androidx.annotation.Keep

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.extraction.docfinder.overlay.DocFinderOverlay
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

@Keep
internal class DocFinderPlugin : ExtractionPlugin {

    override val version = "4.18.0 (1)"

    override fun isUsable(controller: Controller): Boolean {
        val cdn = controller.dataManager.get(CDNFeatureModel::class.java)
        val hasModel = cdn.has(CORNER_DETECTION_MODEL)
        val isStrict = controller.dataManager.get(CaptureFallbackPolicyModel::class.java).id.isEffectiveStrictLevel
        val isDownloading = cdn.isDownloadInProgress(CORNER_DETECTION_MODEL)
        // Under an effective strict fallback level, a download still in progress counts as
        // available. Example: no model, strict and downloading gives true, while no model and not
        // strict gives false.
        val modelExists = hasModel || (isStrict && isDownloading)
        if (!modelExists) {
            Analytics.add(MobileEvents.misc("docFinderModelNotAvailable"))
        }
        // A missing classifier only adds an analytics event; it does not change the result.
        if (!cdn.has(CLASSIFIER_MODEL)) {
            Analytics.add(MobileEvents.misc("classifierOnDeviceNotAvailable"))
        }
        return modelExists && controller.dataManager.get(ExtractionModeModel::class.java)
            .docFinderEnabled
    }

    /**
     * Counts as preloaded only when both models are present; the thresholds are not checked.
     */
    override fun isPreloaded(controller: Controller): Boolean {
        return controller.dataManager.get(CDNFeatureModel::class.java).has(
            CORNER_DETECTION_MODEL, CLASSIFIER_MODEL
        )
    }

    override fun preload(controller: Controller) {
        super.preload(controller)
        val settings = controller.dataManager.get(TimeoutModel::class.java)
        val cdn = controller.dataManager.get(CDNFeatureModel::class.java)

        // Fetch the corner detection model
        cdn.load(CORNER_DETECTION_MODEL, settings.cdn)
        // Logs an analytics event when the loaded model's isAssetFile flag is set; the classifier
        // below is handled the same way.
        if (cdn.get(CORNER_DETECTION_MODEL)?.isAssetFile == true) {
            Analytics.add(MobileEvents.misc("docFinderInBundle"))
        }

        // Fetch the classifier model
        cdn.load(CLASSIFIER_MODEL, settings.cdn)
        if (cdn.get(CLASSIFIER_MODEL)?.isAssetFile == true) {
            Analytics.add(MobileEvents.misc("classifierOnDeviceInBundle"))
        }

        // Fetch the thresholds used for classification.
        val thresholdModel = controller.dataManager.get(ThresholdModel::class.java)
        // When thresholds are already present, the download is skipped entirely.
        if (!thresholdModel.isEmpty()) {
            return
        }

        cdn.load(CLASSIFIER_THRESHOLDS, settings.cdn, object : CDNDownloadListener() {
            override suspend fun onProgressDone(data: Boolean?) {
                super.onProgressDone(data)
                try {
                    // Checked again because the model may have been filled while the download was
                    // running.
                    if (!thresholdModel.isEmpty()) {
                        return
                    }
                    // Reads the whole file as UTF-8 text and closes the stream through use; a
                    // missing entry or stream leaves the model empty.
                    cdn.get(CLASSIFIER_THRESHOLDS)?.getStream(controller.context)?.buffered()?.use {
                        thresholdModel.fromString(it.readBytes().decodeToString())
                    }
                } catch (e: CDNModelException.DecryptionFailed) {
                    Log.printStackTrace(e)
                    cdn.clean(CLASSIFIER_THRESHOLDS)
                    Analytics.add(
                        MobileEvents.misc("classifierOnDeviceThresholdsDecryptionFailed")
                    )
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    cdn.clean(CLASSIFIER_THRESHOLDS)
                }
            }
        })
    }

    override fun unload() {
        super.unload()
    }

    /**
     * Each call builds a new client from the current DocfinderSettingsModel.
     */
    override fun getExtractionClient(controller: Controller): ExtractionClient {
        val settings =
            controller.dataManager.get(DocfinderSettingsModel::class.java)
        return DocFinderClient(
            context = controller.context,
            scopeProvider = controller.scopeProvider,
            settingsModel = settings
        )
    }

    override fun getOverlay(mobileContext: MobileContext): Overlay {
        return DocFinderOverlay(mobileContext)
    }

    override fun isApplicableFor(controller: Controller, model: ScanPartModel): Boolean {
        return super.isApplicableFor(controller, model)
    }
}
