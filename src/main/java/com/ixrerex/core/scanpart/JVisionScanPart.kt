package com.ixrerex.core.scanpart

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.camera.ResolutionConfigInterface
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import ixrerex.core.CameraInterface
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.FallbackContext
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.manual.ManualPictureClient
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.interfaces.UsabilityInterface
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.CaptureFallbackPolicyHandler
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.liveness.image.LivenessImageData
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexFlashState
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.core.ExtractionCoroutine
import ixrerex.core.GlProgram2D
import ixrerex.core.ImageSaveAction
import ixrerex.core.MultipartItem
import ixrerex.core.RejectableProcessor
import ixrerex.core.SaveImageJob
import ixrerex.core.nextPart
import ixrerex.core.uploadSavedImages
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A scan part captured with the camera: it takes the extraction client's updates (images to save,
 * shots taken, skipped images), saves the images, uploads them and, with usability on, waits for the
 * backend's decision on each part before going to the next part or finishing. Parts the backend
 * rejected are shown on the reject screen, whose retake captures them again.
 */
abstract class JVisionScanPart<T : ScanPartModel>(
    controller: Controller,
    credential: IxrerexCredential,
    scanPartModelList: List<T>,
    scanPartInterface: IxrerexScanPartInterface,
) : ScanPart<T>(controller, credential, scanPartModelList[0], scanPartInterface), ApiBinding,
    SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel>, CameraInterface, RejectableProcessor {

    /** The parts of the credential in capture order; [scanPartModel] is the one being captured. */
    val scanPartModelList: ArrayList<T> = ArrayList(scanPartModelList)
    override var scanPartModel: T = scanPartModelList[0]

    val settingsModel: SettingsModel get() = controller.dataManager[SettingsModel::class.java]
    var numOfRetries: Int = 0
    var requestCameraOnStart: Boolean = true
    @set:JvmName("assignScanView")
    var scanView: CameraScanView? = null
    private var extractionEnabled = true

    /** Save jobs of the images of each batch (or classifier), so the upload waits for them. */
    internal val savedImages: MutableMap<String, MutableList<SaveImageJob>> = LinkedHashMap()

    /** The extraction client of the part being captured, its run on the frames, and the overlay its plugin draws. */
    var extractionClient: ExtractionClient? = null
    private var extractionJob: Job? = null
    var overlay: Overlay? = null
    /** The reject screen's handler while it shows the rejected parts. */
    private var checkHandler: CheckHandler<*>? = null

    /** Whether the preview is drawn through the part's shader. */
    override fun getShouldUseShader(): Boolean = false

    /** The parts the backend rejected, with its decision, and their pictures. */
    open val rejectedModels: Map<IxrerexCredentialPart, AutomationModel?>
        get() = scanPartModelList.filter { it.automationModel?.decisionType == AutomationModel.DecisionType.REJECT }
            .associate { it.credentialPart to it.automationModel }
    open val rejectedImages: Map<IxrerexCredentialPart?, ImageDataInterface?>
        get() = scanPartModelList.filter { it.credentialPart in rejectedModels }
            .associate<T, IxrerexCredentialPart?, ImageDataInterface?> { it.credentialPart to it.fileData as? ImageDataInterface }

    override val scanMode: IxrerexScanMode
        get() = if (scanPartModel.mode == ScanMode.PDF417) IxrerexScanMode.BARCODE else IxrerexScanMode.valueOf(scanPartModel.mode.name)

    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(UploadCall::class.java, UsabilityCall::class.java)

    override fun getSupportedFacing(): Array<IxrerexCameraFacing> = arrayOf(IxrerexCameraFacing.BACK)
    override fun getDefaultFacing(): IxrerexCameraFacing = IxrerexCameraFacing.BACK
    open fun getPreferredBrandTextColor(): Int = 0

    private val usabilityEnabled: Boolean
        get() = (this as? UsabilityInterface)?.shouldEnableUsability ?: false

    fun getPartForId(id: String?): ScanPartModel? = scanPartModelList.firstOrNull { it.id == id }
    fun getPartForSide(side: String?): ScanPartModel? =
        scanPartModelList.firstOrNull { it.credentialPart.name.equals(side, ignoreCase = true) }

    val allPartsComplete: Boolean get() = scanPartModelList.all { it.isComplete() }

    /** Every start is a new attempt: the part begins with empty models (see [reset]). */
    override fun start() {
        reset()
        super.start()
        sendScanStep(IxrerexScanStep.STARTED)
        if (requestCameraOnStart) requestCamera()
    }

    /** Asks the host for the camera view; it reports back through [cameraAvailable]. */
    fun requestCamera() = sendScanStep(IxrerexScanStep.SCAN_VIEW)

    /** The camera delivers frames: the extraction client starts taking them. */
    override fun cameraAvailable() {
        // A part that asks for the camera on start makes its extraction now (others prepare it themselves).
        if (extractionClient == null && requestCameraOnStart) initExtractionAndOverlay()
        val client = extractionClient ?: return
        // A rebound camera (lens switch) keeps the running loop: cancelling it frees the frame still in work (its result is set).
        if (extractionJob?.isActive == true) return
        extractionJob = controller.scopeProvider.backgroundScope.launch { ExtractionCoroutine(client).invoke(this) }
    }

    override fun cancel() {
        destroyExtractionClient()
        destroyOverlay()
        super.cancel()
    }

    override fun finish() {
        destroyExtractionClient()
        destroyOverlay()
        super.finish()
    }

    @Deprecated("Deprecated in core, moved to defaultui module")
    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
    }

    /** Makes the extraction client and overlay of the current part's mode, from its plugin. */
    fun initExtractionAndOverlay() {
        destroyExtractionClient()
        destroyOverlay()
        val plugin = getExtractionPlugin(scanPartModel.mode)
            ?: return onError(IllegalStateException("No extraction plugin for ${scanPartModel.mode}"))
        overlay = plugin.getOverlay(controller.context)
        extractionClient = plugin.getExtractionClient(controller).also {
            configureExtractionClient(it)
            it.init()
        }
    }

    /** The plugin that extracts [scanMode], when the app contains it. */
    open fun getExtractionPlugin(scanMode: ScanMode): ExtractionPlugin? =
        controller.pluginRegistry.getPlugin(scanMode.pluginModule) as ExtractionPlugin?

    /** The client reports to this part and fills the current part's model. */
    open fun configureExtractionClient(extractionClient: ExtractionClient) {
        extractionClient.subscriber = this
        extractionClient.configure(controller.dataManager, scanPartModel)
    }

    fun destroyExtractionClient() {
        extractionJob?.cancel()
        extractionJob = null
        extractionClient?.let {
            it.subscriber = null
            it.destroy()
        }
        extractionClient = null
    }

    fun destroyOverlay() {
        overlay = null
    }

    /** Takes new part models (e.g. after the document was re-classified), continuing with [startingPart]. */
    fun updateScanPartModelList(models: ArrayList<T>, startingPart: IxrerexCredentialPart) {
        if (models.isEmpty()) return
        scanPartModelList.clear()
        scanPartModelList.addAll(models)
        scanPartModel = models.firstOrNull { it.credentialPart == startingPart } ?: models[0]
    }

    /** Hands [complete] the scan part that follows this one for the same document (none by default). */
    open fun checkForAddon(complete: (IxrerexScanPart?) -> Unit) = complete(null)

    /** Whether the part handles [error] itself (e.g. by starting again). */
    open fun consumeError(error: IxrerexError): Boolean = false

    /**
     * The extraction can't go on for [reason]. A liveness capture falls back to manual face capture as the face's capture
     * fallback policy decides (an error surfaces, a silent decision changes nothing); it has no liveness series then.
     * Without another way to capture, the part fails with [cause].
     */
    open fun fallback(reason: IxrerexFallbackReason, cause: Throwable?) {
        val face = scanPartModel as? FaceScanPartModel
        if (face == null || face.mode == ScanMode.FACE_MANUAL) return onError(cause ?: IllegalStateException(reason.name))
        when (val decision = CaptureFallbackPolicyHandler.decide(controller.dataManager[CaptureFallbackPolicyModel::class.java].face, reason, cause)) {
            is CaptureFallbackPolicyHandler.Decision.SurfaceError -> onError(decision.error)
            CaptureFallbackPolicyHandler.Decision.Silent -> Unit
            CaptureFallbackPolicyHandler.Decision.FallThrough -> {
                face.mode = ScanMode.FACE_MANUAL
                face.livenessData = LivenessDataModel().apply { state = DataState.SKIPPED }
                sendUpdate(IxrerexScanUpdate.FALLBACK, reason)
            }
        }
    }

    /** Switches the camera's torch (asked by the extraction when [programmatic]) and tells the host. */
    open fun handleFlash(flashState: IxrerexFlashState, programmatic: Boolean) {
        scanView?.cameraManager?.setFlash(flashState == IxrerexFlashState.ON)
        sendUpdate(IxrerexScanUpdate.FLASH, flashState)
    }

    /** The extraction asks for other capture settings (camera challenge): the camera takes them. */
    open fun handleChallenge(captureSettings: CaptureSettings) {
        scanView?.cameraManager?.adjustCaptureSettings(captureSettings)
    }

    override fun reset() {
        savedImages.clear()
        scanPartModelList.forEach { it.clear() }
        scanPartModel = scanPartModelList[0]
        super.reset()
    }

    /** Keeps the part's state when the host goes away; [stop] ends the backend answers too. */
    open fun persist(stop: Boolean) {
        if (stop && this is ApiBinding) controller.backendManager.removeBinding(this)
    }

    /** Takes the part up again after [persist]. */
    open fun restore() {
        controller.backendManager.addBinding(this)
    }

    // Extraction client ------------------------------------------------------------------------

    override fun onUpdate(update: ExtractionUpdateInterface<*>) {
        overlay?.update(update)
        when (update.state) {
            ExtractionUpdateState.saveImage, ExtractionUpdateState.saveHighResolutionImage -> {
                val result = update.data as? ImageExtractionResult ?: return
                @Suppress("UNCHECKED_CAST")
                val part = (getPartForSide(result.side) ?: scanPartModel) as T
                val dataInterface = getFileDataForResolution(part, result,
                    if (update.state == ExtractionUpdateState.saveHighResolutionImage) UploadResolution.UHD else UploadResolution.FHD)
                part.setDataState(result.classifier, DataState.SAVING)
                val job = controller.scopeProvider.backgroundScope.launch {
                    ImageSaveAction(result, dataInterface, this@JVisionScanPart, null).invoke(this, null)
                }
                savedImages.getOrPut(result.batchId ?: result.classifier) { arrayListOf() }
                    .add(SaveImageJob(result.classifier, job))
            }
            // A shot without a result is the extraction's own (a liveness session's); in manual modes the shot is the user's picture.
            ExtractionUpdateState.shotTaken -> (update.data as? ExtractionResult).let {
                if (it != null || !getShowShutterButton()) handleShotTaken(it, update.metaInfo, false)
            }
            ExtractionUpdateState.skipImage -> (update.data as? ExtractionResult)?.let { result ->
                getPartForSide(result.side)?.setDataState(result.classifier, DataState.SKIPPED)
            }
            ExtractionUpdateState.fallbackRequired -> (update.data as? FallbackContext)?.let { fallback(it.reason, it.cause) }
            ExtractionUpdateState.flash -> (update.data as? IxrerexFlashState)?.let { handleFlash(it, true) }
            ExtractionUpdateState.setChallenge -> (update.data as? CaptureSettings)?.let { handleChallenge(it) }
            else -> Unit
        }
    }

    /**
     * The extraction's result. A liveness session's is the capture of a face part that takes no picture of its own (manual
     * capture's series follows the user's picture): its best frame is the face picture, uploaded with the session's series.
     */
    override fun onResult(result: StaticModel?) {
        val liveness = result as? LivenessDataModel ?: return
        if (scanPartModel.mode == ScanMode.FACE_MANUAL) return
        val frames = liveness.frames.orEmpty()
        (frames.firstOrNull { (it as? LivenessImageData)?.bestSelfie == true } ?: frames.firstOrNull())?.let { best ->
            scanPartModel.fileData.apply { data = best.data; mimeType = best.mimeType; fileType = best.fileType; timestamp = best.timestamp }
        }
        uploadExtractionResult(ExtractionResult(scanPartModel.credentialPart.name))
        nextPartOrProcess()
    }

    override fun onError(error: Throwable) {
        sendScanStep(IxrerexScanStep.RETRY, error)
    }

    /** The file the image of [result] is saved to at [uploadResolution]: the part's own file. */
    open fun getFileDataForResolution(scanPartModel: T, result: ImageExtractionResult, uploadResolution: UploadResolution): FileDataInterface =
        scanPartModel.fileData

    /** A shot is complete: its saved images are uploaded once written, and the next part is started. */
    open fun handleShotTaken(result: ExtractionResult?, metaInfo: MetaInfo?, vibrate: Boolean) {
        sendScanStep(IxrerexScanStep.IMAGE_TAKEN, result)
        if (result != null) {
            controller.scopeProvider.backgroundScope.launch { uploadSavedImages(result, this@JVisionScanPart) }
        }
        nextPart(this)
    }

    /** Uploads the part of [result] to the backend. */
    open fun uploadExtractionResult(result: ExtractionResult) {
        val part = getPartForSide(result.side) ?: scanPartModel
        part.usability = usabilityEnabled
        part.setDataState(result.classifier, DataState.SAVED)
        (part.fileData as? ImageDataInterface)?.let { addCameraData(it) }
        controller.backendManager.uploadPart(credential, part)
    }

    /** Marks on [frame] the camera it was taken with. */
    fun addCameraData(frame: ImageDataInterface) {
        frame.cameraPosition = if (getDefaultFacing() == IxrerexCameraFacing.FRONT) ImageData.CameraPosition.FRONT
        else ImageData.CameraPosition.BACK
    }

    /** Moves to the next part not taken yet (a taken one may still be saving), or waits for the backend with all parts taken. */
    fun nextPartOrProcess() {
        val next = scanPartModelList.firstOrNull { !it.hasData && it.dataState == DataState.TODO }
        if (next != null) {
            if (next !== scanPartModel) {
                scanPartModel = next
                sendScanStep(IxrerexScanStep.NEXT_PART, next.credentialPart)
            }
        } else {
            // Nothing is left to capture: the frames are no longer extracted (a found code would be uploaded again).
            extractionJob?.cancel()
            sendScanStep(IxrerexScanStep.PROCESSING)
            if (allPartsComplete) processUsabilityResults()
        }
    }

    // Backend -----------------------------------------------------------------------------------

    override fun onResult(apiCallDataModel: ApiCallDataModel<*>, result: Any?) {
        val part = getPartForId(apiCallDataModel.scanPartId) ?: return
        val classifier = apiCallDataModel.contentId ?: part.credentialPart.name
        when (apiCallDataModel.call) {
            UploadCall::class.java -> {
                part.setDataState(classifier, DataState.UPLOADED)
                val keys = getUsabilityResultKeys(apiCallDataModel, result as? JSONObject)
                if (!part.usability || keys.isEmpty()) {
                    handleUploadOrUsabilityResult(apiCallDataModel, AutomationModel())
                } else {
                    controller.backendManager.usability(keys.joinToString(","), part.id, classifier)
                }
            }
            UsabilityCall::class.java -> {
                val automation = result as? AutomationModel ?: AutomationModel()
                part.automationModel = automation
                handleUploadOrUsabilityResult(apiCallDataModel, automation)
            }
        }
        if (allPartsComplete && scanPartModelList.none { !it.hasData }) processUsabilityResults()
    }

    override fun onError(apiCallDataModel: ApiCallDataModel<*>, throwable: Throwable) {
        onError(throwable)
    }

    /**
     * The keys of the upload's answer that carry usability results of the part's own items (not of data sent with them):
     * "usabilityResultKeys" maps each uploaded file's multipart name to its key.
     */
    fun getUsabilityResultKeys(apiCallDataModel: ApiCallDataModel<*>, result: JSONObject?): List<String> {
        val keys = result?.optJSONObject("usabilityResultKeys") ?: return emptyList()
        return getMultipartItemsForResultKeys(apiCallDataModel).mapNotNull { keys.optString(it.multipartName).ifEmpty { null } }
    }

    open fun handleUploadOrUsabilityResult(apiCallDataModel: ApiCallDataModel<*>, automationModel: AutomationModel) {
        getPartForId(apiCallDataModel.scanPartId)?.automationModel = automationModel
    }

    /** With every part done: retries rejected parts, otherwise lets the user finish. */
    fun processUsabilityResults() {
        val rejected = LinkedHashMap<IxrerexCredentialPart?, AutomationModel?>(rejectedModels)
        if (rejected.isNotEmpty()) handleUsabilityReject(rejected) else sendScanStep(IxrerexScanStep.CAN_FINISH)
    }

    open fun handleUsabilityReject(rejectedModels: Map<IxrerexCredentialPart?, AutomationModel?>) {
        numOfRetries++
        sendScanStep(IxrerexScanStep.REJECT_VIEW, rejectedModels)
    }

    /** The reject screen takes the rejected parts' pictures, while the part is at its reject step. */
    override fun setCheckHandler(checkHandler: CheckHandler<*>) {
        if (!checkHandler.isValidForScanStep(scanPartModel.scanStep)) return
        this.checkHandler = checkHandler
        rejectedImages.forEach { (part, image) ->
            val bytes = image?.takeIf { it.hasData }?.let { FileUtil.readFile(it.data, controller.authorizationModel.sessionKey) }
            val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (part != null && bitmap != null) checkHandler.addBitmap(part, bitmap)
        }
    }

    /** Retake: the rejected parts are captured again, from the first of them, on the scan screen. */
    override fun reject() {
        val handler = checkHandler ?: return
        handler.detach()
        checkHandler = null
        val rejected = scanPartModelList.filter { it.credentialPart in rejectedModels }
        rejected.forEach { it.clear() }
        scanPartModel = rejected.firstOrNull() ?: return
        controller.scopeProvider.backgroundScope.launch {
            initExtractionAndOverlay()
            requestCamera()
        }
    }

    /** The multipart items an upload of [apiCallDataModel] sends: the part's file under its name. */
    open fun getMultipartItemsForResultKeys(apiCallDataModel: ApiCallDataModel<*>): List<MultipartItem> {
        val part = getPartForId(apiCallDataModel.scanPartId) ?: return emptyList()
        return listOf(MultipartItem(part.fileData.fileName, part.credentialPart.name))
    }

    // Camera view -------------------------------------------------------------------------------

    override fun setScanView(scanView: CameraScanView?) { this.scanView = scanView }
    override fun getResolutionConfig(): ResolutionConfigInterface = ResolutionConfig()
    /** The user's capture request: a manual client takes the next preview frame, otherwise the camera takes a picture. */
    override fun takePicture() { (extractionClient as? ManualPictureClient)?.takePicture() ?: scanView?.cameraManager?.captureImage() }
    override fun getEnableExtraction() = extractionEnabled
    override fun setEnableExtraction(enableExtraction: Boolean) { extractionEnabled = enableExtraction }
    override fun isBrandingEnabled() = (credential as? IxrerexIDCredential)?.brandingEnabled ?: true
    override fun getShowShutterButton() = scanMode == IxrerexScanMode.MANUAL || scanMode == IxrerexScanMode.FACE_MANUAL
    override fun isPresented(presented: Boolean) { extractionEnabled = presented }
    override fun onPreviewAvailable(cameraSettings: CameraSettings) { scanView?.hasFlash = cameraSettings.capabilities?.hasFlash == true }
    override fun cameraError(throwable: Throwable?) = onError(throwable ?: IllegalStateException("camera error"))
    override fun captureFrame(frame: Frame?) { extractionClient?.capture(frame) }

    /** A preview frame goes to the extraction client, with the view's camera settings and its area as extraction area. */
    override fun feedFrame(frame: Frame) {
        val view = scanView ?: return
        if (extractionEnabled) extractionClient?.feed(frame, view.cameraSettings ?: CameraSettings(), Rect(0, 0, view.width, view.height))
    }

    open fun onEnable(program: GlProgram2D) {}
    open fun onRender(program: GlProgram2D) {}
}
