/*
 * Before launching a scan, makes sure the mandatory models are present when the fallback policy is
 * at its strict level. Models that are missing are downloaded one at a time, and each download
 * suspends the coroutine until its listener resumes it. After all downloads finish, the launcher
 * runs. A CDNModelException is logged and, if the scope is still active, the fallback runs on the
 * main dispatcher. A non-strict policy launches right away.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.models.TimeoutModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

internal suspend inline fun CoroutineScope.loadCdnModels(
    scanPart: PhysicalIdScanPart,
    launcher: MainDispatcherLauncher
) {
    // Download missing mandatory models when the fallback policy is strict
    if (scanPart.fallbackPolicyEntry.isEffectiveStrictLevel) {
        val cdnFeatures = scanPart.controller.dataManager.get(CDNFeatureModel::class.java)
        val timeout = scanPart.controller.dataManager.get(TimeoutModel::class.java).cdn
        try {
            for (id in scanPart.fallbackPolicyEntry.mandatoryModels) {
                // Because the function is inline, this return exits loadCdnModels itself, so a
                // cancelled scope never reaches the launcher.
                if (!isActive) return
                if (cdnFeatures.has(id)) continue

                // The loop continues only once ModelDownloadListener resumes host; cancelling the
                // caller also cancels this wait.
                suspendCancellableCoroutine<Unit> { host ->
                    val downloadInProgress = AtomicBoolean()
                    cdnFeatures.load(
                        id, timeout, ModelDownloadListener(
                            downloadInProgress,
                            host,
                            id
                        )
                    )
                }
            }
            launcher.invoke()
        } catch(e: CDNModelException) {
            Log.printStackTrace(e)
            if (isActive) {
                withContext(scanPart.controller.scopeProvider.mainDispatcher) {
                    // Runs only if the scope is still active, so a cancelled scan does not show
                    // the fallback.
                    ixrerex.core.FallbackCoroutine(scanPart, e, null).invoke(this, null)
                }
            }
        }
    } else {
        launcher.invoke()
    }

}
