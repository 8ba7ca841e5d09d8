/*
 * Sends a named, timestamped event through a client, does nothing once the client is closed, and
 * logs instead of throwing when sending fails.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.liveness.DaClient2

object DaClientEventSender {
    fun sendEventSafely(
        daClient: DaClient2,
        eventName: String,
        eventAttributes: Array<Pair<String, Any>>,
        eventTime: Long,
    ) {
        // Any exception, including one from the closed check, is logged and swallowed, so callers
        // never see a send failure.
        try {
            if (daClient.isClosed) {
                return
            }
            daClient.sendEvent(
                DaClient2.Event(
                    name = eventName,
                    timestamp = eventTime,
                    attributes = eventAttributes,
                ),
            )
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }
}
