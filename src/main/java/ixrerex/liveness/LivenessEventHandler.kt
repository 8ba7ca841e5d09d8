/*
 * Bridges LivenessUX callbacks to two targets: each event view is copied, logged with thread info
 * and handed to the UX callback, while forwarding token ids pass straight to the forwarder.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX

internal class LivenessEventHandler(
    private val forwardingTarget: NativeEventToDaClientForwarder,
    private val eventCallback: LivenessUxEventHandler
) : LivenessUX.EventHandler {
    override fun onReceiveEvent(event: DaClient2.EventView) {
        // The view is only valid during the callback, so work on a copy
        val copiedEvent = event.copy()
        Log.logThreadInfoWithMessage("onReceiveEvent: $copiedEvent", TAG)
        eventCallback(copiedEvent)
    }

    override fun onReceiveEventForForwarding(forwardingTokenId: Long) {
        // No copy or log here; only the id is passed on.
        forwardingTarget(forwardingTokenId)
    }

    companion object {
        private const val TAG = "DefaultDaClient"
    }
}
