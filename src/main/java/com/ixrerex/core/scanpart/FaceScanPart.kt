/*
 * Drives a face capture step. It starts and stops a sensor proxy along with the part's lifecycle,
 * attaches sampled motion data to manual face shots, and uploads the recorded liveness series
 * after an upload or usability result unless it was rejected. Call results are routed by call
 * class: usability and upload results decide whether a reusable identity lookup follows. The
 * lookup result is stored in the data manager, on the part model and on every ID credential of the
 * session. Usability rejections raise the retry count, which caps usability checks against the
 * liveness retry setting.
 */
package com.ixrerex.core.scanpart

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.core.Controller
import com.ixrerex.core.R
import com.ixrerex.core.api.calls.ReusableIdLookupCall
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.interfaces.UsabilityInterface
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.ReusableIdLookupResult
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.sensors.SensorConfig
import com.ixrerex.core.sensors.SensorInterface
import com.ixrerex.core.sensors.SensorProxy
import com.ixrerex.core.sensors.SensorType
import com.ixrerex.core.sensors.sensorFactory
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexLookupResult
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.core.IdCredentialDataModel
import ixrerex.core.MultipartItem
import org.json.JSONObject

open class FaceScanPart<T : FaceScanPartModel> internal constructor(
    controller: Controller, credential: IxrerexFaceCredential, scanPartModel: T,
    scanPartInterface: IxrerexScanPartInterface
) : JVisionScanPart<T>(controller, credential, listOf(scanPartModel), scanPartInterface), UsabilityInterface {

    /**
     * The sampling time is read once at construction and used both for the sensor config in
     * addSensors and for collectResult when a manual shot is taken.
     */
    private val sensorSamplingTime: Int = controller.dataManager[SettingsModel::class.java].sensorSamplingTime
    /**
     * The proxy passes a list to fill, and addSensors adds to it only when sensor data collection
     * is enabled, so the list can stay empty.
     */
    private val sensorProxy: SensorProxy = SensorProxy { sensors -> addSensors(controller, this, sensors) }
    val livenessSettingsModel: LivenessSettingsModel
    private val supportedFacings: Array<IxrerexCameraFacing>
    private val defaultFacing: IxrerexCameraFacing

    init {
        livenessSettingsModel = controller.dataManager[LivenessSettingsModel::class.java]
        // The supported facings and the default come from the same face capture mode, so the part
        // offers exactly one camera facing.
        supportedFacings = arrayOf(IxrerexCameraFacing.fromFaceCaptureMode(settingsModel.faceCaptureMode))
        defaultFacing = IxrerexCameraFacing.fromFaceCaptureMode(settingsModel.faceCaptureMode)
    }

    override fun getSupportedFacing(): Array<IxrerexCameraFacing> {
        return supportedFacings
    }

    override fun getDefaultFacing(): IxrerexCameraFacing {
        return defaultFacing
    }

    /**
     * Extends the parent's binding classes with the reusable ID lookup call, which onResult
     * handles in its own branch.
     */
    override val bindingClasses: Array<Class<*>>
        get() = super.bindingClasses + arrayOf(ReusableIdLookupCall::class.java)

    override fun getShouldEnableUsability(): Boolean {
        // Usability stays enabled while retries are below the limit; with retries set to 3,
        // attempts at numOfRetries 0 to 2 use it and the one at 3 does not.
        return numOfRetries < livenessSettingsModel.retries
    }

    override fun cancel() {
        super.cancel()
        clearReusableIdLookUp()
        sensorProxy.stop()
    }

    fun clearReusableIdLookUp() {
        // Nulls the data of the lookup result held in the data manager; both start and cancel call
        // this.
        controller.dataManager[ReusableIdLookupResult::class.java].data = null
    }

    override fun finish() {
        sensorProxy.stop()
        super.finish()
    }

    public override fun getMultipartItemsForResultKeys(apiCallDataModel: ApiCallDataModel<*>): List<MultipartItem> {
        // Exactly one multipart item is returned, built from the model's file name and the
        // credential part's name, whatever the call data.
        return listOf(MultipartItem(scanPartModel.fileData.fileName, scanPartModel.credentialPart.name))
    }

    override fun getPreferredBrandTextColor(): Int {
        return R.color.ixrerex_gray_12
    }

    override fun handleShotTaken(result: ExtractionResult?, metaInfo: MetaInfo?, vibrate: Boolean) {
        if (scanPartModel.mode == ScanMode.FACE_MANUAL) {
            // Locked on the proxy so collecting and resetting cannot interleave with reset(); the
            // sampled data is set on the model before the parent handles the shot.
            synchronized(sensorProxy) {
                scanPartModel.setSensorData(sensorProxy.collectResult(credential, sensorSamplingTime))
                sensorProxy.reset()
            }
        }
        super.handleShotTaken(result, metaInfo, vibrate)
    }

    override fun handleUploadOrUsabilityResult(
        apiCallDataModel: ApiCallDataModel<*>, automationModel: AutomationModel
    ) {
        // The parent handles the result first; the liveness upload below applies only to manual
        // face capture.
        super.handleUploadOrUsabilityResult(apiCallDataModel, automationModel)
        if (scanPartModel.mode == ScanMode.FACE_MANUAL) {
            // Upload the liveness series once, unless it was skipped or already uploaded
            if (scanPartModel.livenessData?.state != DataState.SKIPPED &&
                scanPartModel.livenessData?.state != DataState.UPLOADED
            ) {
                val livenessData = scanPartModel.livenessData
                if (livenessData != null &&
                    automationModel.decisionType != AutomationModel.DecisionType.REJECT
                ) {
                    // Each recorded frame is added as camera data before the series is uploaded.
                    livenessData.frames?.forEach { frame ->
                        addCameraData(frame)
                    }
                    // The series is sent with content id liveness_series, and onResult marks it
                    // UPLOADED when a result with that id arrives.
                    controller.backendManager.uploadRawData(
                        credential,
                        mapOf(Pair("LIVENESS_SERIES", livenessData)),
                        scanPartModel.id,
                        "liveness_series"
                    )
                } else {
                    // On a REJECT decision the series is marked SKIPPED so later results will not
                    // upload it; with no liveness data this does nothing.
                    livenessData?.state = DataState.SKIPPED
                }
            }
        }
    }

    override fun handleUsabilityReject(rejectedModels: Map<IxrerexCredentialPart?, AutomationModel?>) {
        this.numOfRetries++
        val step = IxrerexScanStep.RETRY
        // Only the first key is reported, so the map must not be empty.
        val credentialPart: IxrerexCredentialPart? = rejectedModels.keys.first()
        val retryReason: AutomationModel? = rejectedModels[credentialPart]
        // The reject code is parsed as an integer, so "12" is sent as 12, while a missing or
        // non-numeric code such as "ABC" is sent as 0.
        sendScanStep(
            step, IxrerexRetryReason(
                retryReason?.rejectReason?.getCode()?.toIntOrNull() ?: 0, ""
            )
        )
    }

    override fun persist(stop: Boolean) {
        super.persist(stop)
        // Sensors stop only when persisting also stops the part; a persist without stop keeps
        // sampling.
        if (stop) {
            sensorProxy.stop()
        }
    }

    override fun reset() {
        // The lookup flag is set again only when the session's credential type is
        // REUSABLE_IDENTITY, and the liveness data is dropped before the parent resets.
        synchronized(sensorProxy) {
            sensorProxy.reset()
        }
        (scanPartModel as? FaceScanPartModel)?.shouldUseLookupResult =
            this.controller.dataManager[CredentialsModel::class.java].type == "REUSABLE_IDENTITY"
        scanPartModel.livenessData = null
        super.reset()
    }

    override fun restore() {
        super.restore()
        // Sensor sampling resumes after the parent restores its state.
        sensorProxy.start(controller.context)
    }

    override fun start() {
        // Sensors start before any earlier lookup result is cleared and before the parent start
        // runs.
        sensorProxy.start(controller.context)
        clearReusableIdLookUp()
        super.start()
    }

    override fun onResult(result: StaticModel?) {
        // Only liveness data models are kept; any other static result returns early and never
        // reaches the parent.
        if (result !is LivenessDataModel) {
            return
        }
        scanPartModel.livenessData = result
        super.onResult(result)
    }

    override fun onResult(apiCallDataModel: ApiCallDataModel<*>, result: Any?) {
        // In IXREREX_LIVENESS mode any call result marks the liveness data UPLOADED.
        if (apiCallDataModel.contentId == "liveness_series" || scanPartModel.mode == ScanMode.IXREREX_LIVENESS) {
            scanPartModel.livenessData?.state = DataState.UPLOADED
        }

        if (apiCallDataModel.call == ReusableIdLookupCall::class.java) {
            val reusableIdLookupResult =
                if (result is ReusableIdLookupResult) result else ReusableIdLookupResult()
            controller.dataManager.put(ReusableIdLookupResult::class.java, reusableIdLookupResult)
            (scanPartModel as? FaceScanPartModel)?.lookupResult = reusableIdLookupResult
            // The session's ID credentials show what was found: the stored ID's type and the legal statement to consent to.
            val found = reusableIdLookupResult.data?.takeIf { reusableIdLookupResult.found }?.let { data ->
                IxrerexLookupResult(IxrerexDocumentType.entries.firstOrNull { it.name == data.optString("idType") },
                    controller.dataManager[LegalStatementModel::class.java].takeIf { it.text.isNotEmpty() })
            }
            // Every ID credential gets the same value. It is null unless the lookup reported found
            // and carried data, and an idType matching no document type name yields a null type.
            controller.dataManager[CredentialsModel::class.java].credentials.forEach { (it.data as? IdCredentialDataModel)?.lookupState?.lookupResult = found }

            // Usability results are processed only once all parts are complete; this branch then
            // passes the result to the parent and returns.
            if (allPartsComplete) {
                processUsabilityResults()
            }
            super.onResult(apiCallDataModel, result)
            return
        } else if (apiCallDataModel.call == UsabilityCall::class.java) {
            (scanPartModel as? FaceScanPartModel)?.let { partModel ->
                var shouldLookupReusableId = partModel.shouldUseLookupResult
                // A REJECT usability decision turns the lookup off for this part, and nothing in
                // onResult turns it back on; only reset does.
                shouldLookupReusableId =
                    shouldLookupReusableId && (result as AutomationModel).decisionType != AutomationModel.DecisionType.REJECT
                partModel.shouldUseLookupResult = shouldLookupReusableId
                super.onResult(apiCallDataModel, result)
                // The lookup is requested only after the parent has handled the result, when
                // upload and usability are both complete and the flag still holds.
                if (scanPartModel.uploadAndUsabilityComplete && partModel.shouldUseLookupResult) {
                    controller.backendManager.reusableIdLookup()
                }
            }
        } else if (apiCallDataModel.call == UploadCall::class.java) {
            (scanPartModel as? FaceScanPartModel)?.let { partModel ->
                var shouldLookupReusableId = partModel.shouldUseLookupResult
                val usabilityResultKeys = getUsabilityResultKeys(apiCallDataModel, result as? JSONObject)
                // An upload whose result yields no usability result keys also turns the lookup
                // off.
                shouldLookupReusableId = shouldLookupReusableId && usabilityResultKeys.isNotEmpty()
                partModel.shouldUseLookupResult = shouldLookupReusableId
                super.onResult(apiCallDataModel, result)
                if (scanPartModel.uploadAndUsabilityComplete) {
                    if (scanPartModel.shouldUseLookupResult) {
                        this.controller.backendManager.reusableIdLookup()
                    }
                }
            }
        } else { // Other call results
            super.onResult(apiCallDataModel, result)
        }
    }

    @Deprecated("Deprecated in core, moved to defaultui module")
    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
    }

    companion object {
        /**
         * Adds gyroscope, accelerometer and gravity sensors sharing one config built from the time
         * model and the part's sampling time; with collection disabled the list is left as it is.
         */
        internal fun addSensors(controller: Controller, scanPart: FaceScanPart<*>, sensors: MutableList<SensorInterface>) {
            if (controller.dataManager[SettingsModel::class.java].sensorDataCollectionEnabled) {
                val sensorConfig = SensorConfig(
                    controller.dataManager[TimeModel::class.java],
                    scanPart.sensorSamplingTime
                )
                sensors.add(sensorFactory.getSensor(SensorType.GYROSCOPE, sensorConfig))
                sensors.add(sensorFactory.getSensor(SensorType.ACCELEROMETER, sensorConfig))
                sensors.add(sensorFactory.getSensor(SensorType.GRAVITY, sensorConfig))
            }
        }
    }
}
