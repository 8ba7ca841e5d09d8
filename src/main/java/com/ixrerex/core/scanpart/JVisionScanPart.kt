package com.ixrerex.core.scanpart

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.interfaces.UsabilityInterface
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import ixrerex.core.GlProgram2D
import ixrerex.core.ImageSaveAction
import ixrerex.core.MultipartItem
import ixrerex.core.SaveImageJob
import ixrerex.core.nextPart
import ixrerex.core.uploadSavedImages
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A scan part captured with the camera: it takes the extraction client's updates (images to save,
 * shots taken, skipped images), saves the images, uploads them and, with usability on, waits for the
 * backend's decision on each part before going to the next part or finishing.
 */
abstract class JVisionScanPart<T : ScanPartModel>(
    controller: Controller,
    credential: IxrerexCredential,
    scanPartModelList: List<T>,
    scanPartInterface: IxrerexScanPartInterface,
) : ScanPart<T>(controller, credential, scanPartModelList[0], scanPartInterface), ApiBinding,
    SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {

    /** The parts of the credential in capture order; [scanPartModel] is the one being captured. */
    val scanPartModelList: ArrayList<T> = ArrayList(scanPartModelList)
    override var scanPartModel: T = scanPartModelList[0]

    val settingsModel: SettingsModel get() = controller.dataManager[SettingsModel::class.java]
    var numOfRetries: Int = 0
    var requestCameraOnStart: Boolean = true
    var scanView: CameraScanView? = null

    /** Save jobs of the images of each batch (or classifier), so the upload waits for them. */
    internal val savedImages: MutableMap<String, MutableList<SaveImageJob>> = LinkedHashMap()

    override val scanMode: IxrerexScanMode
        get() = IxrerexScanMode.valueOf(scanPartModel.mode.name)

    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(UploadCall::class.java, UsabilityCall::class.java)

    open fun getSupportedFacing(): Array<IxrerexCameraFacing> = arrayOf(IxrerexCameraFacing.BACK)
    open fun getDefaultFacing(): IxrerexCameraFacing = IxrerexCameraFacing.BACK
    open fun getPreferredBrandTextColor(): Int = 0

    private val usabilityEnabled: Boolean
        get() = (this as? UsabilityInterface)?.shouldEnableUsability ?: false

    fun getPartForId(id: String?): ScanPartModel? = scanPartModelList.firstOrNull { it.id == id }
    fun getPartForSide(side: String?): ScanPartModel? =
        scanPartModelList.firstOrNull { it.credentialPart.name.equals(side, ignoreCase = true) }

    val allPartsComplete: Boolean get() = scanPartModelList.all { it.isComplete() }

    override fun start() {
        super.start()
        sendScanStep(IxrerexScanStep.STARTED)
        if (requestCameraOnStart) sendScanStep(IxrerexScanStep.SCAN_VIEW)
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
        when (update.state) {
            ExtractionUpdateState.saveImage, ExtractionUpdateState.saveHighResolutionImage -> {
                val result = update.data as? ImageExtractionResult ?: return
                @Suppress("UNCHECKED_CAST")
                val part = (getPartForSide(result.side) ?: scanPartModel) as T
                val dataInterface = getFileDataForResolution(part, result)
                part.setDataState(result.classifier, DataState.SAVING)
                val job = controller.scopeProvider.backgroundScope.launch {
                    ImageSaveAction(result, dataInterface, this@JVisionScanPart, null).invoke(this, null)
                }
                savedImages.getOrPut(result.batchId ?: result.classifier) { arrayListOf() }
                    .add(SaveImageJob(result.classifier, job))
            }
            ExtractionUpdateState.shotTaken ->
                (update.data as? ExtractionResult)?.let { handleShotTaken(it, update.metaInfo, false) }
            ExtractionUpdateState.skipImage -> (update.data as? ExtractionResult)?.let { result ->
                getPartForSide(result.side)?.setDataState(result.classifier, DataState.SKIPPED)
            }
            else -> Unit
        }
    }

    override fun onResult(result: StaticModel?) {}

    override fun onError(error: Throwable) {
        sendScanStep(IxrerexScanStep.RETRY, error)
    }

    /** The file the image of [result] is saved to: the part's own file. */
    open fun getFileDataForResolution(scanPartModel: T, result: ImageExtractionResult): FileDataInterface =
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

    /** Moves to the next part without data, or waits for the backend with all parts taken. */
    fun nextPartOrProcess() {
        val next = scanPartModelList.firstOrNull { !it.hasData }
        if (next != null) {
            if (next !== scanPartModel) {
                scanPartModel = next
                sendScanStep(IxrerexScanStep.NEXT_PART, next.credentialPart)
            }
        } else {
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

    /** The keys of the upload's answer that carry usability results. */
    fun getUsabilityResultKeys(apiCallDataModel: ApiCallDataModel<*>, result: JSONObject?): List<String> =
        result?.optJSONObject("usabilityResults")?.keys()?.asSequence()?.toList().orEmpty()

    open fun handleUploadOrUsabilityResult(apiCallDataModel: ApiCallDataModel<*>, automationModel: AutomationModel) {
        getPartForId(apiCallDataModel.scanPartId)?.automationModel = automationModel
    }

    /** With every part done: retries rejected parts, otherwise lets the user finish. */
    fun processUsabilityResults() {
        val rejected = scanPartModelList.filter { it.automationModel?.decisionType == AutomationModel.DecisionType.REJECT }
            .associate<T, IxrerexCredentialPart?, AutomationModel?> { it.credentialPart to it.automationModel }
        if (rejected.isNotEmpty()) handleUsabilityReject(rejected) else sendScanStep(IxrerexScanStep.CAN_FINISH)
    }

    open fun handleUsabilityReject(rejectedModels: Map<IxrerexCredentialPart?, AutomationModel?>) {
        numOfRetries++
        sendScanStep(IxrerexScanStep.REJECT_VIEW, rejectedModels)
    }

    /** The multipart items an upload of [apiCallDataModel] sends: the part's file under its name. */
    open fun getMultipartItemsForResultKeys(apiCallDataModel: ApiCallDataModel<*>): List<MultipartItem> {
        val part = getPartForId(apiCallDataModel.scanPartId) ?: return emptyList()
        return listOf(MultipartItem(part.fileData.fileName, part.credentialPart.name))
    }

    // Camera view -------------------------------------------------------------------------------

    open fun onEnable(program: GlProgram2D) {}
    open fun onRender(program: GlProgram2D) {}
}
