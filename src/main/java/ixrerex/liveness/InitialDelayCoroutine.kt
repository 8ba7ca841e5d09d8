/*
 * Waits 500 ms, then lets the client start capturing frames.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import kotlinx.coroutines.delay

internal suspend fun initialDelay(client: LivenessExtractionClient) {
    delay(500)
    client.capturing = true
    Log.i("LivenessExtractionClient", "Initial delay passed, starting to capture")
}
