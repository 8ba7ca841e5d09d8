/*
 * Implements the client's event handler. It forwards native event times to the liveness UX and
 * passes each response first to the dispatcher and then to an optional extra listener.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.log.LogLevel
import com.ixrerex.liveness.DaClient2

internal class LivenessEventHandler2(
    private val forwardToLivenessUx: NativeEventForwarder,
    private val handleEvent: DaClientEventDispatcher,
) : DaClient2.EventHandler {
    /**
     * Optional listener that receives the same copied event after the dispatcher has handled it.
     */
    var extraListener: DelegateCameraEventBinding? = null

    override fun onEventForForwarding(eventTimeMillisElapsed: Long) {
        forwardToLivenessUx.invoke(eventTimeMillisElapsed)
    }

    override fun onResponse(eventView: DaClient2.EventView) {
        val event = eventView.copy()
        Log.logThreadInfoWithMessage("onResponse: $event", "DefaultDaClient", LogLevel.DEBUG)
        handleEvent(event)
        extraListener?.invoke(event)
    }
}
