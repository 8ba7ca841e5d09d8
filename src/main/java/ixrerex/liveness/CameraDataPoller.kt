/*
 * Reports camera status once a second, waiting before each report, until the given scope stops
 * being active; cancellation during the delay ends the loop with an exception.
 */
package ixrerex.liveness

import com.ixrerex.liveness.CameraData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CameraDataPoller(private val cameraData: CameraData) {
    suspend fun poll(job: CoroutineScope) {
        while (job.isActive) {
            delay(1000)
            cameraData.reportStatus()
        }
    }
}
