package com.ixrerex.core.extraction

import android.content.Context
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.sdk.enums.IxrerexFallbackReason

/** Extracts data from camera frames for one scan part and reports updates and the result to its subscriber. */
abstract class ExtractionClient(val context: Context, val scopeProvider: ScopeProviderInterface) {
    var dataManager: DataManager? = null
    var centerCropExtractionArea = false
    var isConfigured = false
    var isSubExtraction = false
    var configuredPart: String = ""
    var cameraSettings = CameraSettings()
    var extractionArea = Rect()
    /** Outcome of the last frame handed in; true once something was extracted. */
    var result: Boolean = false
    var subscriber: SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel>? = null

    /** Takes the session's settings and the model to fill; the part name comes from a model that has one. */
    open fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        this.dataManager = dataManager
        (configurationModel as? com.ixrerex.core.models.ScanPartModel)?.let { configuredPart = it.credentialPart.name }
        isConfigured = true
    }

    open fun init() {}

    open fun cancel() {}

    open fun destroy() {
        isConfigured = false
    }

    /** A full-resolution picture taken for this extraction. */
    open fun capture(frame: Frame?) {}

    /** A preview frame with the camera settings and the area the document must be in. */
    abstract fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect)

    open fun shouldFeed(): Boolean = true

    fun publishUpdate(update: ExtractionUpdateInterface<*>) {
        subscriber?.onUpdate(update)
    }

    fun publishResult(result: StaticModel?) {
        subscriber?.onResult(result)
    }

    fun triggerFallback(reason: IxrerexFallbackReason, error: Throwable? = null) {
        FallbackRequiredPublisher(this, reason, error ?: IllegalStateException(reason.name)).publish()
    }
}
