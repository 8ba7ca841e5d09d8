/*
 * Error callback for liveness extraction. It logs the exception and its stack trace, records a
 * livenessError analytics event with the message, then triggers the client's fallback with
 * SCANNING_ERROR.
 */
package ixrerex.liveness

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.sdk.enums.IxrerexFallbackReason

internal class LivenessErrorReference(private val client: LivenessExtractionClient) :
    Function1<Exception, Unit> {

    override fun invoke(exception: Exception) {
        Log.e(
            "LivenessExtractionClient",
            "Liveness error: ${exception::class.simpleName} | ${exception.message}"
        )
        Log.printStackTrace(exception)
        Analytics.add(
            MobileEvents.misc(
                "livenessError",
                MetaInfo().also {
                    // The message may be null and is passed on unchanged.
                    it.put("message", exception.message)
                })
        )
        client.triggerFallback(
            IxrerexFallbackReason.SCANNING_ERROR,
            exception
        )
    }
}
