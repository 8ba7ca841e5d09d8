package ixrerex.liveness

/** Once the face is held still, the client captures frames. */
internal class HoldStillCallback(private val client: LivenessExtractionClient) {
    operator fun invoke() {
        client.capturing = true
    }
}
