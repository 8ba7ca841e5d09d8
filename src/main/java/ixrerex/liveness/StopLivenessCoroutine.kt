package ixrerex.liveness

/** After a failed run: sensors, session and client are all shut down. */
internal class StopLivenessCoroutine(private val controller: LivenessController) {
    suspend fun run() {
        controller.reset()
    }
}
