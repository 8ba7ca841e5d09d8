/*
 * Passes a native event time to the session's liveness UX while holding the session lock. It skips
 * the call when there is no session, no UX, or the UX is closed.
 */
package ixrerex.liveness

internal class NativeEventForwarder(private val controller: LivenessController) {
    operator fun invoke(eventTimeMillisElapsed: Long) {
        synchronized(controller.sessionLock) {
            if (controller.session?.livenessUX?.isClosed == false) {
                controller.session
                    ?.livenessUX
                    ?.onReceiveNativeEvent(nativeEvent = eventTimeMillisElapsed)
            }
        }
    }
}
