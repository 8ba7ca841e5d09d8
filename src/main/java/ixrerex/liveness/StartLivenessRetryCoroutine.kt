/*
 * Tries up to three times to start a liveness session, tearing down the client and the session
 * after each failed attempt. The first success returns at once. After the last failure it logs,
 * records an analytics event and reports InitFailed, carrying the last error, to the processor.
 */
package ixrerex.liveness

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.cdn.CDNModelException

internal class StartLivenessRetryCoroutine(
    private val callback: LivenessProcessorCallback,
    private val controller: LivenessController,
    private val config: LivenessProcessorConfig
) {
    companion object {
        private const val MAX_RETRIES = 3
    }

    fun run() {
        var lastError: Exception? = null
        // Exceptions caught inside startLivenessSession, such as DecryptionFailed, count as a
        // success here.
        for (attempt in 1..MAX_RETRIES) {
            try {
                LivenessController.startLivenessSession(controller, config, callback)
                return
            } catch (e: Exception) {
                lastError = e
                Log.w("DefaultDaClient", "Liveness init attempt $attempt/$MAX_RETRIES failed.", e)
                controller.stopDaClient()
                controller.stopSession()
            }
        }

        Log.e("DefaultDaClient", "Failed to start liveness after $MAX_RETRIES attempts!", lastError)
        Analytics.add(MobileEvents.misc("livenessInitFailed"))
        LivenessErrorReference(callback.processor).invoke(
            CDNModelException.InitFailed("livenessAssets", MAX_RETRIES, lastError)
        )
    }
}
