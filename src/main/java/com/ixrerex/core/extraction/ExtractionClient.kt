package com.ixrerex.core.extraction

import android.content.Context
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.performance.FrameRateCallback
import com.ixrerex.core.performance.FrameRateCheck
import com.ixrerex.core.performance.FrameRateObserver
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import ixrerex.core.ExtractionRunner
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

/** Extracts data from camera frames for one scan part and reports updates and the result to its subscriber. */
abstract class ExtractionClient(val context: Context, val scopeProvider: ScopeProviderInterface) {
    var dataManager: DataManager? = null
    var centerCropExtractionArea = false
    var isConfigured = false
    var isSubExtraction = false
    var configuredPart: String = ""
    var cameraSettings = CameraSettings()
    var extractionArea = Rect()
    /**
     * Outcome of the last frame handed in; true once something was extracted. Setting it frees the client for the next frame,
     * once: the frame's outcome and a cancelled wait for the next one (on other threads) may both set it.
     */
    var result: Boolean = false
        set(value) {
            field = value
            synchronized(semaphoreRelease) { if (semaphore.availablePermits == 0) semaphore.release() }
        }
    /** Held while a frame is being processed. */
    val semaphore = Semaphore(1)
    private val semaphoreRelease = Any()
    /** True while frames are to be processed; otherwise they are only answered. */
    var dataExtraction = true
    /** True when init() takes long and runs off the caller's thread. */
    var shouldInitAsync = false
    open var frameRateCheck: FrameRateCheck? = null
    var frameRateObserver: FrameRateObserver? = null
    /** Takes a full-resolution picture for capture(frame); null when the camera gives none. */
    var highResolutionImageRequester: (() -> Boolean)? = null
    private val frames = Channel<Frame>(Channel.CONFLATED)
    private val subExtractions = mutableListOf<Pair<ExtractionClient, SubExtractionSubscriber>>()

    /** Latest preview frame; setting one lets extract() process it. */
    lateinit var frame: Frame
        private set

    @JvmName("setResultValue")
    fun setResult(value: Boolean) {
        result = value
    }

    /** Hands a preview frame in, with the camera settings and the area the document must be in. */
    fun feed(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        this.cameraSettings = cameraSettings
        this.extractionArea = extractionArea
        frames.trySend(frame)
    }

    /** Waits for the next frame and processes it once the previous one has its result. */
    suspend fun extract() {
        frame = frames.receive()
        coroutineScope { ExtractionRunner(this@ExtractionClient).invoke(this) }
        subExtractions.forEach { (client, _) -> if (client.shouldFeed()) client.feed(frame, cameraSettings, extractionArea) }
    }

    /** Starts measuring the frame rate; [callback] gets it after each [samplingTimeNs]. */
    fun startFrameRateObservation(samplingTimeNs: Long, callback: FrameRateCallback) {
        frameRateObserver?.stop()
        frameRateObserver = FrameRateObserver(samplingTimeNs, callback).also { it.start() }
    }

    /** Asks for a full-resolution picture, which comes back through capture(frame); false when none can be taken. */
    fun requestHighResolutionImage(): Boolean =
        cameraSettings.capabilities.hasHighResolutionSupport && highResolutionImageRequester?.invoke() == true

    /** Another client runs on the same frames; its result is merged into this client's result. */
    fun addSubExtraction(client: ExtractionClient, mergeResults: (StaticModel?, StaticModel?) -> StaticModel?) {
        client.isSubExtraction = true
        val subscriber = SubExtractionSubscriber(mergeResults)
        client.subscriber = subscriber
        subExtractions.add(client to subscriber)
    }
    var subscriber: SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel>? = null

    /** Takes the session's settings and the model to fill; the part name comes from a model that has one. */
    open fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        this.dataManager = dataManager
        (configurationModel as? com.ixrerex.core.models.ScanPartModel)?.let { configuredPart = it.credentialPart.name }
        isConfigured = true
        subExtractions.forEach { it.first.configure(dataManager, configurationModel) }
    }

    open fun init() {
        subExtractions.forEach { it.first.init() }
    }

    open fun cancel() {
        frameRateObserver?.stop()
        subExtractions.forEach { it.first.cancel() }
    }

    open fun destroy() {
        isConfigured = false
        frameRateObserver?.stop()
        subExtractions.forEach { it.first.destroy() }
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
        @Suppress("UNCHECKED_CAST")
        val merged = subExtractions.fold(result) { acc, (_, sub) ->
            (sub.mergeResults as (StaticModel?, StaticModel?) -> StaticModel?).invoke(acc, sub.result)
        }
        subscriber?.onResult(merged)
    }

    fun triggerFallback(reason: IxrerexFallbackReason, error: Throwable? = null) {
        FallbackRequiredPublisher(this, reason, error ?: IllegalStateException(reason.name)).publish()
    }
}
