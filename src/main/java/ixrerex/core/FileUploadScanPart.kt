/*
 * Runs a scan step in which the user attaches a file instead of capturing it with the camera. A
 * file passed to attachFile is checked against size and page limits and saved, and the step moves
 * to confirmation. An attached check handler then either confirms, which uploads the part, or
 * rejects, which clears it and asks for a new file. Upload and usability results come back through
 * onResult, and sendAutomationResult chooses between the reject view and finishing. The fields
 * checkHandler, fileHandler and retryCount are shared across these calls, and retryCount decides
 * whether usability checks are requested.
 */
package ixrerex.core

import android.content.Context
import android.os.ParcelFileDescriptor
import androidx.core.content.edit
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.Controller
import com.ixrerex.core.R
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.data.digitaldocument.DigitalDocumentPart
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.core.interfaces.UploadFileInterface
import com.ixrerex.core.interfaces.UsabilityInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.uploadPart
import com.ixrerex.core.scanpart.usability
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.handler.IxrerexConfirmationHandler
import com.ixrerex.sdk.handler.IxrerexRejectHandler
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexAnimationView
import com.ixrerex.sdk.views.IxrerexFileAttacher
import org.json.JSONObject
import java.io.File

class FileUploadScanPart(controller: Controller, credential: IxrerexCredential, scanPartModel: ScanPartModel, scanPartInterface: IxrerexScanPartInterface) : ScanPart<ScanPartModel>(controller, credential, scanPartModel, scanPartInterface), RejectableProcessor, ConfirmationInterface, ApiBinding, MarkerInterface, UsabilityInterface {

    /**
     * Built once in init from the credential type, the upload size setting and the page limit of
     * the model, so later setting changes do not reach it.
     */
    @JvmField
    val fileRequirements: IxrerexFileAttacher.IxrerexFileRequirements
    override val isCancelable: Boolean = true
    override val hasFallback: Boolean = false

    /**
     * Incremented on each reject and compared with automationMaxRetries: with a maximum of 2,
     * usability stays enabled for counts 0 and 1 and turns off after the second reject.
     */
    @JvmField
    var retryCount: Int = 0
    /**
     * The handler currently attached; confirm and reject only act while one is set, and both
     * detach and clear it so a second call does nothing.
     */
    @JvmField
    var checkHandler: CheckHandler<*>? = null
    /**
     * Source of the attached file, set by attachFile or restore and released by releaseResources.
     */
    @JvmField
    var fileHandler: ImageSource? = null

    init {
        // Document credentials also accept PNG, JPEG and WebP images; every other credential
        // accepts PDF only.
        val supportedFiles = if (credential is IxrerexDocumentCredential) {
            listOf("application/pdf", "image/png", "image/jpeg", "image/webp")
        } else {
            listOf("application/pdf")
        }
        val maxSize = controller.dataManager[SettingsModel::class.java].maxFileUploadSize
        // Digital ID models need a non-empty parts list whose first item is a DigitalDocumentPart,
        // otherwise first() or the cast throws; a null maxPages there, or any other model type,
        // falls back to 30 pages.
        val maxPages = when (scanPartModel) {
            is DocumentScanPartModel -> scanPartModel.document.maxPages
            is DigitalIdScanPartModel -> (scanPartModel.parts.first() as DigitalDocumentPart).options.maxPages ?: 30
            else -> 30
        }
        // Only digital ID models carry a URL; all others pass null.
        val url = if (scanPartModel is DigitalIdScanPartModel) {
            (scanPartModel.parts.first() as DigitalDocumentPart).options.url
        } else {
            null
        }
        fileRequirements = IxrerexFileAttacher.IxrerexFileRequirements(supportedFiles, maxSize.toInt(), maxPages, url)
    }

    /**
     * Exceptions from releasing the file source are logged and swallowed so cancel, finish and
     * attachFile carry on; the checkHandler reference itself is kept.
     */
    fun releaseResources() {
        checkHandler?.detach()
        try {
            fileHandler?.release()
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    /**
     * A null automation model or any decision other than REJECT marks the part complete and sends
     * CAN_FINISH; a REJECT decision sends REJECT_VIEW instead.
     */
    fun sendAutomationResult() {
        val decisionModel: Pair<IxrerexCredentialPart, AutomationModel>? = scanPartModel.automationModel?.let { model ->
            if (model.decisionType == AutomationModel.DecisionType.REJECT) {
                Pair(scanPartModel.credentialPart, model)
            } else {
                null
            }
        }

        decisionModel?.let {
            // For part P with reject code c this gives {P: c}, and the second map below gives
            // {P.name: c}; c is null when the model has no reject reason.
            val rejectReasons = mapOf(it).mapValues { entry -> entry.value.rejectReason?.getCode() }
            sendScanStep(
                IxrerexScanStep.REJECT_VIEW,
                rejectReasons,
                rejectReasons.mapKeys { entry -> entry.key.name }
            )
        } ?: run {
            // No reject decision from automation, so the part can be finished
            complete = true
            sendScanStep(scanStep = IxrerexScanStep.CAN_FINISH)
        }
    }

    override fun cancel() {
        // The base cancel runs first, then the part is reset, and its handler and file are
        // released last.
        super.cancel()

        reset()

        releaseResources()
    }

    /**
     * Only a confirmation handler triggers the upload. The usability flag is refreshed from
     * retryCount first so the uploaded model reflects the current count. The result arrives later
     * in onResult.
     */
    override fun confirm() {
        (checkHandler as? IxrerexConfirmationHandler)?.let {
            scanPartModel.usability = shouldEnableUsability
            sendScanStep(IxrerexScanStep.PROCESSING)
            controller.backendManager.uploadPart(credential, scanPartModel)
            checkHandler?.detach()
            checkHandler = null
        }
    }

    /**
     * Resources are released before the base finish runs.
     */
    override fun finish() {
        releaseResources()
        super.finish()
    }

    /**
     * Results and errors of these two call types are routed to onResult and onError.
     */
    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(UploadCall::class.java, UsabilityCall::class.java)

    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
        // no help animation for file uploads
    }

    /**
     * Returns one item with the stored file name and the part name when the call's contentId
     * equals the part name, otherwise an empty list.
     */
    fun getMultipartItemsForResultKeys(apiCallDataModel: ApiCallDataModel<*>): List<MultipartItem> {
        return if (apiCallDataModel.contentId == scanPartModel.credentialPart.name) {
            listOf(
                MultipartItem(scanPartModel.fileData.fileName, scanPartModel.credentialPart.name)
            )
        } else {
            emptyList()
        }
    }

    override val scanMode: IxrerexScanMode = IxrerexScanMode.FILE

    /**
     * A maximum of 0 means usability is never enabled.
     */
    override fun getShouldEnableUsability(): Boolean {
            val maxRetries = controller.dataManager[SettingsModel::class.java].automationMaxRetries
            return retryCount < maxRetries
        }

    /**
     * Both known call types forward the error to the controller; errors from any other call are
     * ignored.
     */
    override fun onError(apiCallDataModel: ApiCallDataModel<*>, error: Throwable) {
        when {
            apiCallDataModel.call == UploadCall::class.java -> controller.onError(error, apiCallDataModel.call)
            apiCallDataModel.call == UsabilityCall::class.java -> controller.onError(error, apiCallDataModel.call)
        }
    }

    override fun onResult(apiCallDataModel: ApiCallDataModel<*>, result: Any?) {
        when {
            // For digital ID models the upload response may name usability keys. With usability
            // disabled or no keys found, the part is marked uploaded with a new automation model
            // right away; otherwise one usability call is sent per key. Other models finish
            // directly after upload.
            apiCallDataModel.call == UploadCall::class.java -> {
                if (scanPartModel is DigitalIdScanPartModel) {
                    scanPartModel.usability = shouldEnableUsability
                    // A result that is not a JSONObject gives null and therefore no usability
                    // requests.
                    val usabilityAttached = result as? JSONObject
                    // check if usability request must be sent
                    val usabilityRequests = usabilityAttached?.optJSONObject("usabilityResultKeys")?.let {
                        // With usabilityResultKeys {"P": "k1"} and contentId P, this yields
                        // UsabilityRequest("k1", P); a missing key gives an empty string from
                        // optString and is dropped.
                        getMultipartItemsForResultKeys(apiCallDataModel).mapNotNull { item ->
                            it.optString(item.multipartName).let { str ->
                                str.ifEmpty { null }
                            }?.let { key ->
                                UsabilityRequest(key, item.classifier)
                            }
                        }
                    } ?: emptyList()
                    if (!shouldEnableUsability || usabilityRequests.isEmpty()) {
                        scanPartModel.automationModel = AutomationModel()
                        scanPartModel.setDataState(apiCallDataModel.contentId ?: scanPartModel.credentialPart.name, DataState.UPLOADED)
                        sendAutomationResult()
                    } else {
                        // Each usability call carries the scan part id, and its answer returns
                        // here as a UsabilityCall result.
                        usabilityRequests.forEach { usabilityRequest ->
                            controller.backendManager.usability(usabilityRequest.key, apiCallDataModel.scanPartId, usabilityRequest.classifier)
                        }
                    }
                } else {
                    complete = true
                    scanPartModel.automationModel = AutomationModel()
                    sendScanStep(scanStep = IxrerexScanStep.CAN_FINISH)
                }
            }

            // The result must be an AutomationModel or the cast throws; non-digital-ID models
            // ignore usability results.
            apiCallDataModel.call == UsabilityCall::class.java -> {
                if (scanPartModel is DigitalIdScanPartModel) {
                    scanPartModel.automationModel = result as AutomationModel
                    scanPartModel.setDataState(apiCallDataModel.contentId ?: scanPartModel.credentialPart.name, DataState.UPLOADED)
                    sendAutomationResult()
                }
            }
        }
    }

    /**
     * Without a handler nothing happens. Otherwise both a persisted try counter and retryCount go
     * up, the stored file data is cleared, and the user is sent back to attach another file.
     */
    override fun reject() {
        checkHandler ?: return
        controller.context.apply {
            // Reads the stored count, defaulting to 0, and writes it back plus one, so this
            // counter survives beyond this object while retryCount does not.
            val tries = getSharedPreferences("Ixrerex01", Context.MODE_PRIVATE).getInt("Ixrerex03", 0) + 1
            getSharedPreferences("Ixrerex01", Context.MODE_PRIVATE).edit { putInt("Ixrerex03", tries) }
        }
        retryCount++
        scanPartModel.clear()
        checkHandler?.detach()
        checkHandler = null
        sendScanStep(IxrerexScanStep.ATTACH_FILE)
    }

    fun restore() {
        // Runs only when a saved file path exists; otherwise fileHandler is left untouched.
        if (scanPartModel.fileData.data.isNotEmpty()) {
            val data = FileUtil.readFile(scanPartModel.fileData.data, controller.context.sessionKey)
            var descriptor: ParcelFileDescriptor? = null
            var file: File? = null

            // the decrypted data only lives in a temporary file while the descriptor is opened
            try {
                file = File.createTempFile("preview", null, controller.context.cacheDir)
                file?.writeBytes(data)

                // On Android's Linux file system an open descriptor still reads the file after the
                // delete in finally removes its name.
                descriptor = file?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY) }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            } finally {
                try {
                    file?.delete()
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }

            // If writing or opening failed, the descriptor stays null and fileHandler is not
            // replaced.
            if (descriptor != null) {
                fileHandler = UploadFileInterface.createFromFile(descriptor)
            }
        }
    }

    /**
     * The base retry runs first, then the user is sent back to attach a file.
     */
    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)
        sendScanStep(IxrerexScanStep.ATTACH_FILE)
    }

    override fun setCheckHandler(checkHandler: CheckHandler<*>) {
        // A handler is accepted when it is valid for the current scan step, or when it is neither
        // a reject nor a confirmation handler, in which case the step is not checked.
        if (checkHandler.isValidForScanStep(scanPartModel.scanStep) || (checkHandler !is IxrerexRejectHandler && checkHandler !is IxrerexConfirmationHandler)) {
            // Re-setting the same instance does not detach it; a different one replaces and
            // detaches the previous handler.
            if (this.checkHandler !== checkHandler) {
                this.checkHandler?.detach()
                this.checkHandler = checkHandler
            }

            // Feeds the decoded bitmap of the attached file, if any, to the accepted handler.
            fileHandler?.decodeBitmap()?.run {
                checkHandler.addBitmap(scanPartModel.credentialPart, this)
            }
        }
    }

    override fun start() {
        super.start()
        // The usability flag is set before the first ATTACH_FILE step is sent.
        scanPartModel.usability = shouldEnableUsability
        sendScanStep(IxrerexScanStep.ATTACH_FILE)
    }

    fun attachFile(descriptor: ParcelFileDescriptor?) {
        try {
            // Any earlier file source is released before the new one is read; an unreadable file
            // becomes a generic exception and ends in retry code 401.
            releaseResources()
            val imageSource = UploadFileInterface.createFromFile(descriptor) ?: throw Exception("Document not readable.")
            fileHandler = imageSource

            val maxSize = controller.dataManager[SettingsModel::class.java].maxFileUploadSize
            // Same page limit rule as in init: document pages, else the first digital part's
            // limit, else 30.
            val maxPages = when (scanPartModel) {
                is DocumentScanPartModel -> (scanPartModel as DocumentScanPartModel).document.maxPages
                is DigitalIdScanPartModel -> ((scanPartModel as DigitalIdScanPartModel).parts.first() as DigitalDocumentPart).options.maxPages ?: 30
                else -> 30
            }
            // When the file breaks a limit, RETRY is sent with that reason and the model's file
            // data is left unchanged; otherwise it is cleared and replaced.
            imageSource.resolveRetryReason(maxSize.toInt(), maxPages, controller.context)?.also { reason ->
                sendScanStep(IxrerexScanStep.RETRY, reason)
            } ?: run {
                scanPartModel.clear()
                val file = imageSource.saveToFile(descriptor, controller.authorizationModel.sessionKey, controller.context)
                // fileHandler was set to imageSource above, so sources of type ParcelImageSource
                // are always stored as WebP.
                if (fileHandler is ParcelImageSource) {
                    scanPartModel.fileData.mimeType = "image/webp"
                    scanPartModel.fileData.fileType = "WEBP"
                } else {
                    scanPartModel.fileData.mimeType = imageSource.mimeType
                    scanPartModel.fileData.fileType = imageSource.sourceName
                }
                scanPartModel.fileData.data = file.absolutePath
                sendScanStep(IxrerexScanStep.CONFIRMATION_VIEW)
            }
        } catch (e: SecurityException) {
            // A SecurityException is caught before the general Exception, so it gets its own retry
            // code 402.
            releaseResources()
            sendScanStep(
                IxrerexScanStep.RETRY,
                IxrerexRetryReason(402, controller.context.getString(R.string.ixrerex_dv_retry_encrypted))
            )
        } catch (e: Exception) {
            // Any other failure, including an unreadable file, releases resources and asks for a
            // retry with code 401.
            releaseResources()
            sendScanStep(
                IxrerexScanStep.RETRY,
                IxrerexRetryReason(401, controller.context.getString(R.string.ixrerex_dv_retry_selected_file_cannot_be_processed))
            )
        }
    }
}
