/*
 * Stops the client and then hands the finished liveness data model to the finish reference built
 * from the controller's callback processor.
 */
package ixrerex.liveness

import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel

internal class LivenessResultDelivery(
    private val processor: LivenessController,
    private val dataModel: LivenessDataModel,
) {
    fun deliver() {
        processor.stopDaClient()
        val callback = processor.livenessProcessorCallback
        LivenessFinishReference(callback.processor).invoke(dataModel)
    }
}
