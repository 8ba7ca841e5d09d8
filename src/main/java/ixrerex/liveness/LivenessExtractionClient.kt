package ixrerex.liveness

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.Controller
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The liveness extraction of a face part: once the face models are on the device, a liveness session runs on the
 * camera frames; its prompts, its result and fallbacks go to the subscriber (the scan part). In manual face capture
 * the picture the user takes is the face image.
 */
internal class LivenessExtractionClient(private val controller: Controller) : ExtractionClient(controller.context, controller.scopeProvider) {
    val dumpDebugFrame = AtomicBoolean(false)
    val finished = AtomicBoolean(false)
    @Volatile var capturing = false
    private val liveness = LivenessController(scopeProvider)
    private var scanMode = ScanMode.IXREREX_LIVENESS
    private var job: Job? = null

    /** Downloads the face models the policy makes mandatory, then starts the session. */
    private val loader = object : ModelDownloader(controller) {
        override suspend fun reportFallback(reason: IxrerexFallbackReason, exception: Exception, userInitiated: Boolean): Boolean {
            triggerFallback(reason, exception)
            return false
        }

        override suspend fun onModelsAvailable() {
            startSession()
            initialDelay(this@LivenessExtractionClient)
        }
    }

    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)
        (configurationModel as? ScanPartModel)?.let { scanMode = it.mode }
    }

    override fun init() {
        super.init()
        finished.set(false)
        capturing = false
        job?.cancel()
        job = scopeProvider.backgroundScope.launch { ModelAvailabilityChecker(loader, ModelPreloadTask(loader)).run(this) }
    }

    /** The session's configuration: settings of the session, the liveness assets of the CDN when the app has them. */
    private fun startSession() {
        val cdn = controller.dataManager[CDNFeatureModel::class.java]
        // Without an assets entry the native library runs on its own defaults (it takes a direct buffer).
        val assets = cdn[LIVENESS_ASSETS]?.takeIf { cdn.has(LIVENESS_ASSETS) }
            ?.load(context, controller.dataManager[TimeoutModel::class.java].cdn.toLong()) ?: ByteBuffer.allocateDirect(0)
        val portrait = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        liveness.start(LivenessProcessorCallback(this), LivenessProcessorConfig(controller.context,
            controller.dataManager[LivenessSettingsModel::class.java], controller.dataManager[TimeModel::class.java], portrait, assets, scanMode, null))
    }

    /** A preview frame goes to the running session. */
    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        if (!finished.get()) liveness.sendFrame(frame)
        result = false
    }

    /** The user's picture (manual face capture): saved as the face image, and the shot is taken. */
    override fun capture(frame: Frame?) {
        val picture = frame?.let { BitmapFactory.decodeByteArray(it.byteArray, 0, it.byteArray.size) } ?: return
        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveHighResolutionImage, ImageExtractionResult(picture, configuredPart)))
        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, ExtractionResult(configuredPart)))
    }

    override fun cancel() {
        job?.cancel()
        liveness.reset()
        super.cancel()
    }

    override fun destroy() {
        job?.cancel()
        liveness.reset()
        super.destroy()
    }

    companion object {
        /** The CDN entry of the liveness library's assets. */
        const val LIVENESS_ASSETS = "livenessAssets"
    }
}
