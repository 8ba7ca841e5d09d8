/*
 * Connects CDN download callbacks to the shared Controller. The rate-limit check goes through the
 * BackendModel counter, keyed by the CDNDownload class and capped by the SettingsModel throttling
 * limit. After a progress error or completion, the controller's job is relaunched if it has
 * stopped.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.cdn.CDNDownload
import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.models.BackendModel
import com.ixrerex.core.models.SettingsModel

class ControllerCdnListener(controller: Controller) : CDNDownloadListener() {

    @JvmField
    val controller: Controller = controller

    override fun isRateLimitExceeded(): Boolean {
        val backendModel: BackendModel =
            controller.dataManager.get(BackendModel::class.java)
        // The BackendModel call result is returned unchanged; both models are fetched from the
        // data manager on every check, so a changed throttling limit applies to the next call.
        return backendModel.checkAndIncreaseCounter(
            CDNDownload::class.java,
            controller.dataManager.get(SettingsModel::class.java).throttlingLimit
        )
    }

    override suspend fun onProgressException(e: Exception) {
        // The base handling runs first, so any restart below happens after it.
        super.onProgressException(e)
        val controller = this.controller
        val job1 = controller.job
        // The job is restarted only if one exists and is not active; the current job is cancelled
        // before a new one is launched.
        if (job1 != null && !job1.isActive) {
            val job = controller.job
            if (job != null) {
                job.cancel(null)
            }
            controller.launchJob()
        }
    }

    override suspend fun onProgressDone(bool: Boolean?) {
        super.onProgressDone(bool)
        val controller = this.controller
        val job1 = controller.job
        // This matches the error path, but completion also requires isModelPreloaded; if the model
        // is not yet preloaded, an inactive job is left as it is.
        if (job1 != null && !job1.isActive && controller.isModelPreloaded) {
            val job = controller.job
            if (job != null) {
                job.cancel(null)
            }
            controller.launchJob()
        }
    }
}
