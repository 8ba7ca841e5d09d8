package ixrerex.liveness

import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel

class LivenessResultDelivery(
    private val processor: LivenessController,
    private val dataModel: LivenessDataModel,
) {
    fun deliver() {
        processor.stopDaClient()
        val callback = processor.livenessProcessorCallback
        LivenessResultSender(callback.processor).invoke(dataModel)
    }
}
