/*
 * Suspends on the session's LivenessUX run call until it returns.
 */
package ixrerex.liveness

internal class RunLivenessCoroutine(private val session: LivenessSession) {
    suspend fun run() {
        session.livenessUX.run()
    }
}
