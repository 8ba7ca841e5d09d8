/*
 * Completion callback that publishes a liveness result only once, stamping each frame with the
 * client's current camera position.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.util.getCameraPosition

internal class LivenessFinishReference(private val client: LivenessExtractionClient) : Function1<LivenessDataModel, Unit> {

    override fun invoke(model: LivenessDataModel) {
        // getAndSet(true) lets only the first call through; any later call sees true and does
        // nothing.
        if (!client.finished.getAndSet(true)) {
            client.result = true
            Log.i("LivenessExtractionClient", "Finished image capturing")
            // With a null frame list, tagging is skipped but the result is still published.
            model.frames?.forEach {
                it.cameraPosition = client.cameraSettings.getCameraPosition()
            }
            client.publishResult(model)
        }
    }
}
