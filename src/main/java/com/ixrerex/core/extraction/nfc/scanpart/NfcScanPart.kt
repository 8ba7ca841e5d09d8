/*
 * Reads a document's NFC chip as one step of a scan and uploads what it read. It builds a
 * TagAccessSpec from the document data, then starts the NFC controller once an activity is
 * attached and NFC is on. The ReadResult updates that come back are collected by onUpdate, which
 * also stores the face image, the additional data and the MRZ. onResult turns the collected
 * results into an EmrtdDataModel, writes it onto the MrzDataModel and uploads the part. onError
 * chooses between retrying and giving up by comparing retryCount with nfcSettings. The upload
 * outcome arrives through the ApiBinding overloads.
 */
package com.ixrerex.core.extraction.nfc.scanpart

import android.app.Activity
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.extraction.nfc.R
import com.ixrerex.core.extraction.nfc.core.NfcControllerInterface
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec
import com.ixrerex.core.extraction.nfc.core.data.PassportDataDetails
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.extraction.nfc.core.models.EmrtdDataModel
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.core.model.InvokeOnUiThread
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.MrzDataModel
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.uploadPart
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexAnimationView
import java.io.File
import java.util.Date
import java.util.Locale
import net.sf.scuba.smartcards.CardServiceException

internal class NfcScanPart constructor(
    controller: Controller,
    credential: IxrerexIDCredential,
    scanPartModel: PhysicalIdScanPartModel,
    scanPartInterface: IxrerexScanPartInterface,
    private val nfcController: NfcControllerInterface,
) : ScanPart<PhysicalIdScanPartModel>(controller, credential, scanPartModel, scanPartInterface), ActivityAttacherInterface, SubscriberWithUpdate<ReadResult, ReadResult>, ApiBinding {

    companion object {
        private const val TAG = "NfcScanPart"
    }

    /**
     * Chip access key built once in init from document number, birth date, expiry date and
     * country; missing values fall back to an empty string or the current date.
     */
    private val tagAccessSpec: TagAccessSpec

    /**
     * Set only when an INIT update arrives, so failures before the chip answered never count
     * toward SKIPPED_MAX_RETRIES.
     */
    private var readStarted: Boolean = false

    /**
     * Set by onError and by an error result, cleared by onResult; startNfcReading keeps the
     * controller disabled while it is true.
     */
    private var errorOccurred: Boolean = false
    /**
     * True when the failure came at BAC_CHECK with a CardServiceException; it selects
     * TECHNICAL_ERROR and the 302 retry message.
     */
    private var bacError: Boolean = false
    private val isPassport: Boolean

    /**
     * Kept from the ADDITIONAL_DATA and READ_LDS updates until EmrtdDataModel is built on result
     * or error.
     */
    private var passportData: PassportDataDetails? = null
    private var mrzString: String? = null

    private var activityAttacher: IxrerexActivityAttacher? = null

    /**
     * Divisor for the progress percentage sent in onUpdate.
     */
    private val stepCount: Int
    /**
     * Incremented only when onError requests a retry, and compared with nfcSettings.nfcRetries; a
     * negative nfcRetries disables the max-retries exit.
     */
    private var retryCount: Int = 0

    override val isCancelable: Boolean = true

    override val scanMode: IxrerexScanMode = IxrerexScanMode.NFC

    private val nfcSettings: NfcSettingsModel = controller.dataManager.get(NfcSettingsModel::class.java)

    /**
     * Non-INIT results of the current attempt, cleared on each INIT so a retry starts empty.
     */
    private val readResults: ArrayList<ReadResult> = arrayListOf()

    init {
        val documentData = scanPartModel.documentData
        // Throws IllegalArgumentException if there is no document data, so this part cannot exist
        // without it.
        require(documentData != null)
        val documentNumber = documentData.idNumber ?: ""
        val dateOfBirth = documentData.dob ?: Date()
        val expiryDate = documentData.expiryDate ?: Date()
        val countryCode = documentData.issuingCountry ?: ""
        tagAccessSpec = TagAccessSpec(documentNumber, dateOfBirth, expiryDate, countryCode)

        // If ReadState had 8 entries, this gives 7 when the NFC image is downloaded and 6 when it
        // is not.
        stepCount = ReadState.entries.size - if (nfcSettings.downloadNfcImage) 1 else 2
        retryCount = 0

        isPassport = documentData.selectedDocumentType == IxrerexDocumentType.PASSPORT
    }

    private fun startNfcReading() {

        // Without a live activity, the host is asked to attach one, and setActivityAttacher then
        // calls back into this method.
        val activity = activityAttacher?.activity
        if (activity == null || activity.isDestroyed) {
            sendScanStep(IxrerexScanStep.ATTACH_ACTIVITY)

        } else if (!nfcController.isNfcEnabled(controller.context)) {
            // Code 301 asks the user to turn NFC on before retrying.
            val rr = IxrerexRetryReason(
                301,
                controller.context.getString(R.string.ixrerex_nfc_retry_enable_capability)
            )
            sendScanStep(IxrerexScanStep.RETRY, rr)
        } else {
            // NFC is known to be on here, so this reduces to enabling the controller only while no
            // error is pending.
            nfcController.isEnabled = nfcController.isNfcEnabled(controller.context) && !errorOccurred
            nfcController.start(
                activity,
                controller.scopeProvider,
                this,
                tagAccessSpec,
                nfcSettings,
                controller.dataManager.get(CertificateModel::class.java),
                controller.dataManager.get(TimeModel::class.java),
            )

            sendScanStep(IxrerexScanStep.STARTED, scanPartModel.credentialPart, analyticsScanData)
        }
    }

    override fun cancel() {
        (scanPartModel.documentData as? MrzDataModel)?.apply {
            // A BAC error wins; max-retries applies only after reading began, with a non-negative
            // limit reached and NFC not mandatory; anything else counts as skipped.
            emrtdStatus = when {
                bacError -> EMRTDStatus.TECHNICAL_ERROR
                readStarted && retryCount >= nfcSettings.nfcRetries && nfcSettings.nfcRetries >= 0 && !nfcSettings.nfcMandatory -> EMRTDStatus.SKIPPED_MAX_RETRIES
                else -> EMRTDStatus.SKIPPED
            }
        }

        // Stops the reader before the base class tears the part down.
        nfcController.stop()
        super.cancel()
    }

    override fun finish() {
        nfcController.stop()

        super.finish()
    }

    /**
     * Subscribes to UploadCall so the upload outcome reaches the ApiBinding overloads at the end
     * of the class.
     */
    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(UploadCall::class.java)

    override fun start() {
        super.start()
        startNfcReading()
    }

    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)
        startNfcReading()
    }

    override fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher) {
        this.activityAttacher = activityAttacher
        startNfcReading()
    }

    override val hasFallback: Boolean
        get() = false

    @Deprecated("Deprecated in core, moved to defaultui module")
    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
        // nothing to be done
    }

    @InvokeOnUiThread
    override fun onUpdate(readResult: ReadResult) {

        // The progress is divided first with integer division, so it may not reach 100: with
        // stepCount 6, ordinal 3 gives 16 * 3 = 48.
        if (readResult.state != ReadState.INIT) {
            readResults.add(readResult)

            val nfcProgress = 100 / stepCount * readResult.state.ordinal
            sendUpdate(IxrerexScanUpdate.NFC_EXTRACTION_PROGRESS, nfcProgress)

            Log.d(TAG, "onProgressUpdate: $readResult")
        }

        when (readResult.state) {
            ReadState.INIT -> {
                readStarted = true
                Log.d(TAG, "onStarted")
                // A new attempt discards results left over from a previous read.
                readResults.clear()
                sendUpdate(IxrerexScanUpdate.NFC_EXTRACTION_STARTED)
            }

            ReadState.FACE_IMAGE -> {
                // On success the data is a MIME type and image bytes; the bytes are saved, with
                // the session key, to a timestamped tmp_ file in the data directory, and the file
                // path goes into fileData.
                @Suppress("UNCHECKED_CAST")
                if (readResult.verdict == Verdict.SUCCESSFUL) {
                    (readResult.data as Pair<String, ByteArray?>?)?.let { imageData ->
                        val imageSaveFile = File(
                            Environment.getDataDirectory(controller.context),
                            String.format(Locale.ENGLISH, "%s%d", "tmp_", System.currentTimeMillis()),
                        )
                        imageData.second?.let {
                            FileUtil.saveToFile(it, imageSaveFile, controller.authorizationModel.sessionKey)
                        }

                        scanPartModel.fileData.mimeType = imageData.first
                        // Only JPEG and JPEG 2000 MIME types map to a file type; any other type
                        // leaves it empty.
                        scanPartModel.fileData.fileType = when (imageData.first) {
                            "image/jpeg" -> "JPEG"
                            "image/jp2" -> "JPEG_2000"
                            else -> ""
                        }
                        scanPartModel.fileData.data = imageSaveFile.absolutePath
                    }
                } else if (readResult.verdict == Verdict.FAILED) {
                    // A failed image read does not stop the scan; it is only reported to analytics
                    // with the throwable's message.
                    val meta = MetaInfo()
                    meta.put("additionalData", readResult.throwable?.message)
                    Analytics.add(MobileEvents.misc("nfcImageError", meta))
                }
            }

            ReadState.ADDITIONAL_DATA -> {
                passportData = readResult.data as PassportDataDetails?
            }

            ReadState.READ_LDS -> {
                mrzString = readResult.data as String?

                mrzString?.let { mrz ->
                    val line1 = mrz.substring(0, mrz.length / 2)
                    val line2 = mrz.substring(mrz.length / 2)

                    Log.i(TAG, "MRZ line 1 read: ${line1.length} chars")
                    Log.i(TAG, "MRZ line 2 read: ${line2.length} chars")
                }
            }

            else -> {}
        }
    }

    @InvokeOnUiThread
    override fun onError(error: Throwable) {
        // Throwables other than ReadResult are ignored.
        if (error is ReadResult) {
            nfcController.stop()

            errorOccurred = true
            bacError = error.state == ReadState.BAC_CHECK && error.throwable is CardServiceException
            Log.d(TAG, "onError: $error")

            // Whatever was read before the failure is still stored, with the flag false.
            val emrtdDataModel = EmrtdDataModel(readResults, passportData, mrzString)

            (scanPartModel.documentData as? MrzDataModel)?.apply {
                setMrtdData(emrtdDataModel, false)
                emrtdStatus = when {
                    bacError -> EMRTDStatus.TECHNICAL_ERROR
                    readStarted && retryCount >= nfcSettings.nfcRetries && nfcSettings.nfcRetries >= 0 && !nfcSettings.nfcMandatory -> EMRTDStatus.SKIPPED_MAX_RETRIES
                    else -> EMRTDStatus.FAILED
                }
            }

            // A BAC error with a negative retry limit ends the step at once and uploads without
            // retrying.
            if (bacError && nfcSettings.nfcRetries < 0) {
                sendUpdate(IxrerexScanUpdate.NFC_EXTRACTION_FINISHED)
                controller.backendManager.uploadPart(credential, scanPartModel)
            } else if (readStarted && retryCount >= nfcSettings.nfcRetries && nfcSettings.nfcRetries >= 0 && !nfcSettings.nfcMandatory) {
                sendUpdate(IxrerexScanUpdate.NFC_EXTRACTION_FINISHED)
                controller.backendManager.uploadPart(credential, scanPartModel)
            } else {
                // retryCount is checked before it is raised: with nfcRetries 2, failures one and
                // two retry, and failure three gives up. When nfcMandatory is set, only the BAC
                // branch above can stop the retries.
                retryCount++

                val retryReason = if (bacError) {
                    IxrerexRetryReason(
                        302, controller.context.getString(
                            when {
                                // For passports, the issuing country is upper-cased and matched
                                // against usCountryCodes to choose the BAC message.
                                isPassport -> when (scanPartModel.documentData?.issuingCountry?.uppercase(Locale.ROOT)) {
                                    in usCountryCodes -> R.string.ixrerex_nfc_error_description_us
                                    else -> R.string.ixrerex_nfc_error_description_other
                                }
                                else -> R.string.ixrerex_nfc_error_description_id
                            }
                        )
                    )
                } else {
                    IxrerexRetryReason(
                        303, controller.context.getString(
                            when {
                                isPassport -> R.string.ixrerex_nfc_retry_tag_lost
                                else -> R.string.ixrerex_nfc_id_retry_tag_lost
                            }
                        )
                    )
                }

                sendScanStep(IxrerexScanStep.RETRY, retryReason)
            }
        }
    }

    @InvokeOnUiThread
    override fun onResult(readResult: ReadResult?) {
        // Disables the reader so no more tag events arrive after completion.
        nfcController.isEnabled = false

        Log.d(TAG, "onComplete")

        errorOccurred = false
        bacError = false

        // An error result only sets the flag; there is no upload, so the step waits for a retry or
        // a cancel.
        if (readResult?.isError() == true) {
            errorOccurred = true
        } else {
            val emrtdDataModel = EmrtdDataModel(readResults, passportData, mrzString)
            for (result in emrtdDataModel.readResults) {
                Log.d(TAG, result.toString())
            }

            emrtdDataModel.getData()?.let {
                Log.d(TAG, it.toString())
            } ?: run {
                Log.w(TAG, "no additional data present!")
            }

            Log.d(TAG, "MRZ: ${emrtdDataModel.mrzString?.length} chars")

            // The MrzDataModel fields are overwritten only when chip data exists; the issue date
            // is replaced only if the chip supplies one.
            if (scanPartModel.documentData != null && emrtdDataModel.getData() != null) {
                val mrzDataModel = scanPartModel.documentData as MrzDataModel
                emrtdDataModel.getData()?.getDocumentDetails()?.dateOfIssue?.let { dateOfIssue ->
                    mrzDataModel.issuingDate = dateOfIssue
                }
                @Suppress("DEPRECATION")
                mrzDataModel.emrtdStatus = emrtdDataModel.getVerificationStatus()
                mrzDataModel.placeOfBirth = emrtdDataModel.getPlaceOfBirth()
                mrzDataModel.setMrtdData(emrtdDataModel, true)
            }

            // Upload starts here; its outcome arrives in the ApiBinding overloads below.
            complete = true
            sendUpdate(IxrerexScanUpdate.NFC_EXTRACTION_FINISHED)
            controller.backendManager.uploadPart(credential, scanPartModel)
        }
    }

    override fun onResult(apiCallDataModel: ApiCallDataModel<*>, result: Any?) {
        // A successful upload lets the host finish the scan.
        if (apiCallDataModel.call == UploadCall::class.java) {
            complete = true
            sendScanStep(IxrerexScanStep.CAN_FINISH)
        }
    }

    override fun onError(apiCallDataModel: ApiCallDataModel<*>, error: Throwable) {
        if (apiCallDataModel.call == UploadCall::class.java) {
            // Upload failures are passed to the controller rather than retried here.
            controller.onError(error, apiCallDataModel.call)
        }
    }
}
