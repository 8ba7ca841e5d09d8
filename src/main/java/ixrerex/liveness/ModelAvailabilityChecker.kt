/*
 * Checks that each mandatory face model in the capture fallback policy is available, downloading
 * missing ones before calling the preload task. A model unknown to the feature model reports a
 * fallback and stops. Download failures are reported only while the scope is still active.
 * Fallback reporting runs on the main dispatcher and continues with the preload task only if the
 * loader accepts it.
 */
package ixrerex.liveness

import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class ModelAvailabilityChecker(
    private val loader: ModelDownloader,
    private val onComplete: ModelPreloadTask
) {
    suspend fun run(scope: CoroutineScope) {
        val featureModel = loader.controller.dataManager.get(CDNFeatureModel::class.java)
        val cdnTimeout = loader.controller.dataManager.get(TimeoutModel::class.java).cdn
        try {
            val policy = loader.controller.dataManager.get(CaptureFallbackPolicyModel::class.java)
            for (name in policy.face.mandatoryModels) {
                // Cancellation ends the check quietly, with no fallback and no preload.
                if (!scope.isActive) return

                if (featureModel.get(name) == null) {
                    reportFallback(CDNModelException.ModelNotAvailable(name))
                    return
                }

                // Each download suspends until it finishes, so models are fetched one after
                // another.
                if (!featureModel.has(name)) loader.downloadModel(featureModel, name, cdnTimeout)
            }

            onComplete()
        } catch (e: CDNModelException) {
            // Failures raised after cancellation are dropped rather than reported.
            if (scope.isActive) reportFallback(e)
        }
    }

    private suspend fun reportFallback(exception: CDNModelException) =
        withContext(loader.controller.scopeProvider.mainDispatcher) {
            if (loader.reportFallback(IxrerexFallbackReason.SCANNING_ERROR, exception, false)) {
                onComplete()
            }
        }
}
