package ixrerex.liveness

/** After a clean run: only the finished session goes; the client stays to deliver its data blob. */
internal class ResetLivenessCoroutine(private val controller: LivenessController) {
    suspend fun run() {
        controller.stopSession()
    }
}
