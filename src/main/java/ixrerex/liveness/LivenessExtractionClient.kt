package ixrerex.liveness

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.FallbackContext
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import java.util.concurrent.atomic.AtomicBoolean

/** The liveness processor's face to the scan: passes its updates, its result and fallbacks to the subscriber. */
internal class LivenessExtractionClient(
    val cameraSettings: CameraSettings,
    private val subscriber: SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel>,
) {
    val dumpDebugFrame = AtomicBoolean(false)
    val finished = AtomicBoolean(false)
    @Volatile var capturing = false
    var result: Boolean? = null

    fun publishUpdate(update: ExtractionUpdateInterface<*>) = subscriber.onUpdate(update)

    fun publishResult(model: LivenessDataModel) = subscriber.onResult(model)

    fun triggerFallback(reason: IxrerexFallbackReason, exception: Exception) =
        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.fallbackRequired, FallbackContext(reason, exception)))
}
