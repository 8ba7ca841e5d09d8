/*
 * Forwards a native event value to the controller's client while holding the client lock, skipping
 * it when no client exists or the client is closed.
 */
package ixrerex.liveness

internal class NativeEventToDaClientForwarder(
    private val controller: LivenessController,
) {
    operator fun invoke(eventTimeMillisElapsed: Long) {
        synchronized(controller.daClientLock) {
            val daClient = controller.daClient
            if (daClient != null && !daClient.isClosed) {
                daClient.sendNativeEvent(nativeEventPtr = eventTimeMillisElapsed)
            }
        }
    }
}
