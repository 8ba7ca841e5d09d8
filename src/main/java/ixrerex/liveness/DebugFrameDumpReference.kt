/*
 * Callback that sets the client's dumpDebugFrame flag to true when invoked.
 */
package ixrerex.liveness

internal class DebugFrameDumpReference(private val client: LivenessExtractionClient) :
    Function0<Unit> {

    override fun invoke() {
        client.dumpDebugFrame.set(true)
    }
}
