/*
 * Drives the capture of one physical identity document on top of the shared vision scan part base.
 * start launches a background job that sets up extraction and overlay and then loads CDN models.
 * During scanning, extraction updates report tilt, flash, document classification and skipped
 * images. Each shot records metadata, copies byte data into savedImages through background jobs
 * and attaches sensor samples from sensorProxy. Uploads either send the part's main file or pick a
 * resolution for each saved image of a batch, while fallback consults the capture fallback policy
 * and fallbackReasons before moving to the next mode in the part's extraction list. The current
 * part model is cast to PhysicalIdScanPartModel throughout with unchecked casts, so any other
 * model type throws.
 */
package ixrerex.core

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.data.image.ImageResult
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.interfaces.UsabilityInterface
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.AdditionalDataPointsModel
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.CaptureFallbackPolicyHandler
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.models.DocumentDataModel
import com.ixrerex.core.models.MrzDataModel
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.processor.MultiImageProcessorConfig
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.SingleDataProcessorConfig
import com.ixrerex.core.processor.SingleImageProcessorConfig
import com.ixrerex.core.scanpart.JVisionScanPart
import com.ixrerex.core.scanpart.pluginModule
import com.ixrerex.core.scanpart.uploadPart
import com.ixrerex.core.scanpart.uploadRawData
import com.ixrerex.core.sensors.SensorInterface
import com.ixrerex.core.sensors.SensorConfig
import com.ixrerex.core.sensors.SensorProxy
import com.ixrerex.core.sensors.SensorType
import com.ixrerex.core.sensors.sensorFactory
import com.ixrerex.core.views.UserAction
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.document.IxrerexDocumentInfo
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexFlashState
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexAddonScanPartConfiguration
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base class owns the part model list, savedImages, the scan view and the extraction client
 * that the overrides here read and change.
 */
internal class PhysicalIdScanPart(
    controller: Controller,
    credential: IxrerexIDCredential,
    scanPartModelList: ArrayList<PhysicalIdScanPartModel>,
    scanPartInterface: IxrerexScanPartInterface,
) : JVisionScanPart<PhysicalIdScanPartModel>(controller, credential, scanPartModelList, scanPartInterface), UsabilityInterface {

    /**
     * Kept so that a second start, a retry from consumeError or a cancel can stop a preparation
     * that is still running.
     */
    private var prepareJob: Job? = null

    /**
     * Read once at construction and declared before sensorProxy, so the value is set if the proxy
     * runs addSensors while the object is being built; the same value later bounds each
     * collectResult call.
     */
    private val sensorSamplingTime: Int = controller.dataManager[SettingsModel::class.java].sensorSamplingTime

    /**
     * handleShotTaken and reset hold this object's monitor while they read or clear it, so
     * collecting and resetting never overlap.
     */
    @JvmField val sensorProxy = SensorProxy {
        // The lambda's argument is the proxy's sensor list, which addSensors fills.
        addSensors(controller, this@PhysicalIdScanPart, it)
    }

    /**
     * Reasons caused by the user or by a challenge during the current shot; fallback ignores a
     * request whose reason is listed here. Entries are added only when absent, so each reason
     * appears at most once, and handleShotTaken empties the list on every shot.
     */
    private val fallbackReasons: ArrayList<IxrerexFallbackReason> = arrayListOf()

    /**
     * Constant true, so getShouldUseShader always reports the shader as enabled.
     */
    private val shaderEnabled = true

    /**
     * Sensors start on every restore, while persist stops them only for the last part, so sampling
     * carries on across the parts of one credential.
     */
    override fun restore() {
        super.restore()
        sensorProxy.start(controller.context)
    }

    override fun persist(lastPart: Boolean) {
        super.persist(lastPart)
        if (lastPart) {
            sensorProxy.stop()
        }
    }

    /**
     * Overrides the base start so that the camera is not requested at once and preparation runs
     * off the main thread; any earlier preparation job is cancelled first, because consumeError
     * calls start again on retryable CDN errors.
     */
    override fun start() {
        // Set before super.start, so the value is already in place when the base start runs.
        requestCameraOnStart = false
        super.start()

        prepareJob?.cancel(null)
        sendScanStep(IxrerexScanStep.PREPARE)
        val scanStarter: suspend () -> Unit = {
            initExtractionAndOverlay()
        }

        // The job runs initExtractionAndOverlay to completion and only then calls loadCdnModels,
        // so the models load after extraction and overlay are set up.
        prepareJob = controller.scopeProvider.backgroundScope.launch {
            scanStarter()
            loadCdnModels(this@PhysicalIdScanPart, MainDispatcherLauncher(this@PhysicalIdScanPart))
        }
    }

    /**
     * The Kuwahara shader is installed only once the camera is available; with no scan view the
     * call does nothing.
     */
    override fun cameraAvailable() {
        super.cameraAvailable()
        scanView?.setShader(KuwaharaShaderProvider())
    }

    /**
     * The preparation job is cancelled and cleared before the base cancel, and the sensors stop
     * whatever part is active.
     */
    override fun cancel() {
        prepareJob?.cancel(null)
        prepareJob = null
        super.cancel()
        sensorProxy.stop()
    }

    /**
     * Offers an NFC add-on: complete receives null when no NFC plugin is registered or no model in
     * the list is applicable. Otherwise an NFC part model is built, stored under NFC in the
     * credential's addon models and passed through the plugin to complete, and only after complete
     * returns is ADDON_SCAN_PART sent with the document info.
     */
    override fun checkForAddon(complete: (IxrerexScanPart?) -> Unit) {
        val plugin = controller.pluginRegistry.getPlugin(PluginModule.NFC) as ScanPartPlugin?
        if (plugin == null) {
            complete(null)
            return
        }
        // The first applicable model in list order decides the selection and document data of the
        // NFC part.
        val applicableModel = scanPartModelList.firstOrNull { plugin.isApplicableFor(controller, it) }
        if (applicableModel == null) {
            complete(null)
            return
        }
        val nfcModel = PhysicalIdScanPartModel(IxrerexCredentialPart.NFC, ScanMode.NFC, applicableModel.selectionModel)
        // The NFC model starts with whatever document data the applicable model holds, which is
        // null until onResult has set it.
        nfcModel.documentData = applicableModel.documentData
        credential.data.addonPartModels[IxrerexCredentialPart.NFC] = nfcModel
        val scanPart = plugin.getScanPart(controller, credential, nfcModel, scanPartInterface)
        complete(IxrerexScanPart(scanPart))

        val documentInfo = IxrerexDocumentInfo(
            nfcModel.documentData?.issuingCountry,
            nfcModel.documentData?.selectedDocumentType,
        )
        // The flag is true when nfcRetries is zero or more and false for any negative value.
        val configuration = IxrerexAddonScanPartConfiguration(
            documentInfo,
            controller.dataManager[NfcSettingsModel::class.java].nfcRetries >= 0,
        )
        sendScanStep(IxrerexScanStep.ADDON_SCAN_PART, configuration)
    }

    /**
     * findUsableMode may move past scanMode, and the mode it ends on is stored as the current
     * mode, so configureExtractionClient, hasFallback and fallback all see the mode really in use;
     * the plugin returned can be null or unusable.
     */
    override fun getExtractionPlugin(scanMode: ScanMode): ExtractionPlugin? {
        val (mode, plugin) = findUsableMode(scanMode)
        (scanPartModel as PhysicalIdScanPartModel).mode = mode
        return plugin
    }

    /**
     * When the current mode has a sub-extraction mode mapped and that mode's plugin is registered
     * and usable, its client is added before the base setup; merging keeps the newer result unless
     * it is null. Example: with subExtraction DOCFINDER to PDF417 and mode DOCFINDER, a PDF417
     * client runs inside the DOCFINDER extraction.
     */
    override fun configureExtractionClient(extractionClient: ExtractionClient) {
        (scanPartModel as PhysicalIdScanPartModel).subExtraction[(scanPartModel as PhysicalIdScanPartModel).mode]?.let {
            (controller.pluginRegistry.getPlugin(it.pluginModule) as ExtractionPlugin?)?.let { plugin ->
                if (plugin.isUsable(controller)) {
                    // a result of the sub extraction replaces the previous one, if there is any
                    extractionClient.addSubExtraction(plugin.getExtractionClient(controller)) { previous, next ->
                        next ?: previous
                    }
                }
            }
        }
        super.configureExtractionClient(extractionClient)
    }

    /**
     * Sensors stop once the part finishes; the issuing country is then written to the additional
     * data points.
     */
    override fun finish() {
        super.finish()
        sensorProxy.stop()

        val model = controller.dataManager[AdditionalDataPointsModel::class.java]

        with(scanPartModel as PhysicalIdScanPartModel) {
            // Example: with documentData null or an empty issuing country, the ISO code of the
            // selected country is stored instead.
            val issuingCountry = documentData?.issuingCountry
            model.issuingCountryCode =
                if (issuingCountry.isNullOrEmpty()) selectionModel.country.isoCode else issuingCountry
        }
    }

    /**
     * Uses the image data stored for the result's classifier at the requested resolution, and
     * falls back to the part's main file data when none is stored.
     */
    override fun getFileDataForResolution(
        scanPartModel: PhysicalIdScanPartModel,
        result: ImageExtractionResult,
        uploadResolution: UploadResolution,
    ): FileDataInterface {
        val imageData = scanPartModel.imageDataForClassifier(result.classifier)
        return if (imageData != null) {
            imageData.dataFor(uploadResolution)
        } else {
            scanPartModel.fileData
        }
    }

    /**
     * True only when the effective fallback policy level is DISABLED and the current mode is not
     * the last in the extraction list. Example: extraction [A, B] with mode A gives index 0
     * against lastIndex 1, so true; an empty list gives -1 against -1, so false.
     */
    override val hasFallback: Boolean get() =
        fallbackPolicyEntry.effectivePolicyLevel == CaptureFallbackPolicyModel.FallbackPolicyLevel.DISABLED &&
            (scanPartModel as PhysicalIdScanPartModel).extraction.indexOf((scanPartModel as PhysicalIdScanPartModel).mode) !=
            (scanPartModel as PhysicalIdScanPartModel).extraction.lastIndex

    /**
     * Returns nothing when no part has the call's id, and a single item for the part's main file
     * when the content id equals the credential part name. Any other content id is looked up as a
     * batch key in savedImages; an unknown key yields an empty list.
     */
    override fun getMultipartItemsForResultKeys(apiCallDataModel: ApiCallDataModel<*>): List<MultipartItem> {
        val partModel = getPartForId(apiCallDataModel.scanPartId) as PhysicalIdScanPartModel? ?: return emptyList()
        if (apiCallDataModel.contentId == partModel.credentialPart.name) {
            return listOf(MultipartItem(partModel.fileData.fileName, partModel.credentialPart.name))
        }

        // For each saved job the FHD file comes before the UHD file, each added only when it holds
        // data; jobs without image data for their classifier are dropped by filterNotNull.
        return savedImages[apiCallDataModel.contentId]?.let { imageJobs ->
            imageJobs.map { imageJob ->
                partModel.imageDataForClassifier(imageJob.classifier)?.let { imageData ->
                    buildList {
                        // first element should always be FHD image
                        imageData.dataFor(UploadResolution.FHD)?.let { data ->
                            if (data.hasData) {
                                add(MultipartItem(data.fileName, imageJob.classifier))
                            }
                        }
                        imageData.dataFor(UploadResolution.UHD).takeIf { it.hasData }?.let { data ->
                            add(MultipartItem(data.fileName, imageJob.classifier))
                        }
                    }
                }
            }.filterNotNull().flatten()
        } ?: emptyList()
    }

    /**
     * Example: with automationMaxRetries 2, usability is enabled for retries 0 and 1 and disabled
     * from 2 on.
     */
    override fun getShouldEnableUsability() = numOfRetries < settingsModel.automationMaxRetries
    override fun getShouldUseShader() = shaderEnabled

    /**
     * Without a scan view that has flash the whole call is ignored, including the base handler.
     * Turning the flash on records USER_ACTION, so a fallback for that reason is ignored until a
     * tilt update removes it.
     */
    override fun handleFlash(flashState: IxrerexFlashState, programmatic: Boolean) {
        scanView?.takeIf { it.hasFlash }?.let {
            if (flashState == IxrerexFlashState.ON) {
                if (!fallbackReasons.contains(IxrerexFallbackReason.USER_ACTION)) {
                    fallbackReasons.add(IxrerexFallbackReason.USER_ACTION)
                }
            }
            super.handleFlash(flashState, programmatic)
        }
    }

    /**
     * Starting a challenge records both USER_ACTION and LOW_PERFORMANCE, blocking fallbacks for
     * either reason; the base handler is called in every case.
     */
    override fun handleChallenge(captureSettings: CaptureSettings) {
        if (captureSettings.startChallenge) {
            if (!fallbackReasons.contains(IxrerexFallbackReason.USER_ACTION)) {
                fallbackReasons.add(IxrerexFallbackReason.USER_ACTION)
            }
            if (!fallbackReasons.contains(IxrerexFallbackReason.LOW_PERFORMANCE)) {
                fallbackReasons.add(IxrerexFallbackReason.LOW_PERFORMANCE)
            }
        }
        super.handleChallenge(captureSettings)
    }

    /**
     * Each shot starts with an empty list of fallback reasons. For a result with a classifier, the
     * matching part supplies image metadata, byte data is copied in the background and sensor
     * samples are attached.
     */
    override fun handleShotTaken(result: ExtractionResult?, metaInfo: MetaInfo?, skipped: Boolean) {

        fallbackReasons.clear()
        // Collects the keys of this shot; the caller's metaInfo is merged in afterwards, just
        // before the base handler is called.
        val infoMap = MetaInfo()

        result?.classifier?.let { classifier ->
            val partModel = getPartForSide(result.side) as PhysicalIdScanPartModel? ?: return
            val scanResult = partModel.scanResultForClassifier(classifier)

            (scanResult as? ImageResult)?.data?.let { imageData ->
                imageData.metadata?.let { meta ->
                    infoMap.apply {
                        // The angle key is added only for tilted metadata; classifier and flash
                        // are added whenever the image has metadata.
                        put("classifier", classifier)
                        put("flash", meta.flash)
                        if (meta is ImageMetadata.Tilted) {
                            put("angle", meta.angle)
                        }
                    }
                }
            }

            if (result is DataExtractionResult) {
                val data = result.data
                if (data is ByteArrayData) {
                    // Without a batch id the classifier is the key, so a single image gets its own
                    // entry; uploadExtractionResult and getMultipartItemsForResultKeys read
                    // savedImages with the same key.
                    val batchId = result.batchId ?: result.classifier
                    // Jobs are appended in shot order to the list for the batch, and each job
                    // keeps the classifier with its launched copy coroutine.
                    savedImages.getOrPut(batchId) { arrayListOf() }.add(
                        SaveImageJob(
                            result.classifier,
                            controller.scopeProvider.backgroundScope.launch {
                                DataCopyCoroutine(scanResult, data, null).invoke(this, null)
                            },
                        ),
                    )
                }
            }

            // collect sensor data and save
            synchronized(sensorProxy) {
                // Samples are collected over sensorSamplingTime and the proxy is reset at once
                // under the same lock, so the next shot starts from an empty buffer.
                partModel.setSensorData(sensorProxy.collectResult(credential, sensorSamplingTime))
                sensorProxy.reset()
            }
        }

        // Added after the shot's own keys are collected.
        metaInfo?.let { infoMap.putAll(it) }
        super.handleShotTaken(result, infoMap, skipped)
    }

    override fun onUpdate(update: ExtractionUpdateInterface<*>) {
        when (update.state) {
            // A tilt update carries either a tilt state or a flash state. A tilt state registers
            // flash as a user action override on a view that has flash, makes USER_ACTION
            // fallbacks possible again and forwards TILT; a flash state goes through handleFlash
            // as a non-programmatic change.
            ExtractionUpdateState.tilt -> {
                (update.data as? IxrerexTiltState)?.let { tiltState ->

                    scanView?.takeIf { it.hasFlash }?.registerUserActionOverride(UserAction.FLASH)

                    fallbackReasons.remove(IxrerexFallbackReason.USER_ACTION)

                    sendUpdate(IxrerexScanUpdate.TILT, tiltState)
                }
                (update.data as? IxrerexFlashState)?.let { flashState ->
                    handleFlash(flashState, false)
                }
            }

            // Applies the classifier's country and document type to the credential when any of the
            // three settings allows it; otherwise the update is ignored here.
            ExtractionUpdateState.documentClassified -> {
                val document = update.data as ClassifiedDocument
                val (country, docType) = document

                // re-classified documents
                if ((settingsModel.skipDocTypeSelection || settingsModel.docClassifierOverride || settingsModel.showUnifiedPhysicalIdType) &&
                    credential is IxrerexIDCredential
                ) {

                    // Passports and visas count as compatible, which allows a document to be built
                    // even when the country does not list that type.
                    val isCompatibleDocType = (docType == IxrerexDocumentType.PASSPORT || docType == IxrerexDocumentType.VISA)

                    val credential = (credential as IxrerexIDCredential)
                    val countryHandler =
                        credential.countrySelection as CountrySelectionHandler

                    val matchingCountry =
                        countryHandler.findCountry(country, true)

                    // Looks for a document of the classified type among the matched country's
                    // documents. With no match, a compatible type gets a plastic document with
                    // only a front part, and any other type returns without changing the
                    // selection.
                    val matchingDocument = matchingCountry?.let {
                        countryHandler.documentsFor(
                            matchingCountry,
                            true,
                        )
                    }.orEmpty().find { it.type == docType }
                        ?: if (isCompatibleDocType) {
                            IxrerexPhysicalDocument(docType, IxrerexDocumentVariant.PLASTIC, listOf(IxrerexCredentialPart.FRONT))
                        } else {
                            return
                        }

                    Log.d("f3", "Setting re-classified configuration")

                    // enforce auto-detected country / document type
                    val handler =
                        credential.scanPartConfigurator as DocumentSelectionHandler
                    // Remembered before the part models are rebuilt, so updateScanPartModelList
                    // can resume at the part being scanned.
                    val startingPart = (scanPartModel as PhysicalIdScanPartModel).credentialPart

                    handler.selectDocument(
                        country,
                        matchingDocument,
                        isCompatibleDocType,
                        true,
                    )

                    // rebuild the part models for the new selection
                    val selection = (handler.countrySelection as CountrySelectionHandler).currentSelectionModel()
                    // With no current selection the part models stay as they were, but the scan
                    // part list is still refreshed below.
                    if (selection != null) {
                        // Keyed by credential part in a sorted map, so sides keep their enum
                        // order; existing physical models are updated in place and missing ones
                        // are created.
                        val newPartModels: Map<IxrerexCredentialPart, ScanPartModel> = when (selection) {
                            is PhysicalSelectionModel -> sortedMapOf<IxrerexCredentialPart, ScanPartModel>().also { sorted ->
                                selection.variant.parts.forEach { part ->
                                    val existing = handler.data.partModels[part.side] as? PhysicalIdScanPartModel
                                    val side = part.side
                                    sorted[side] = if (existing != null) {
                                        // With automatic barcode extraction on, DOCFINDER in the
                                        // part's modes and the DOCFINDER plugin registered, PDF417
                                        // leaves the mode list and runs as a sub-extraction of
                                        // DOCFINDER. Example: [DOCFINDER, PDF417] becomes
                                        // [DOCFINDER] with subExtraction DOCFINDER to PDF417.
                                        val extraction =
                                            if (handler.controller.dataManager[SettingsModel::class.java].automaticBarcodeExtraction &&
                                                part.extraction.contains(ScanMode.DOCFINDER) &&
                                                handler.controller.pluginRegistry.hasPlugin(PluginModule.DOCFINDER)
                                            ) {
                                                part.extraction.filter { it != ScanMode.PDF417 }
                                            } else {
                                                part.extraction
                                            }
                                        val subExtraction =
                                            if (handler.controller.dataManager[SettingsModel::class.java].automaticBarcodeExtraction &&
                                                part.extraction.contains(ScanMode.DOCFINDER) &&
                                                handler.controller.pluginRegistry.hasPlugin(PluginModule.DOCFINDER)
                                            ) {
                                                mapOf(ScanMode.DOCFINDER to ScanMode.PDF417)
                                            } else {
                                                emptyMap()
                                            }
                                        // The first remaining mode becomes the current one, so the
                                        // filtered extraction list must hold at least one mode.
                                        existing.mode = extraction[0]
                                        existing.selectionModel = selection
                                        existing.extraction = extraction
                                        existing.subExtraction = subExtraction
                                        existing
                                    } else {
                                        handler.createPhysicalIdScanPart(part, selection)
                                    }
                                }
                            }

                            is DigitalSelectionModel -> selection.digitalDocumentType.parts.associate { part ->
                                IxrerexCredentialPart.DIGITAL to DigitalIdScanPartModel(part.extraction, selection)
                            }
                        }
                        // Clearing before putAll drops models for sides that the new selection no
                        // longer has.
                        handler.data.partModels.apply {
                            clear()
                            putAll(newPartModels)
                        }
                    }

                    // Only physical models are kept from the credential's part models, and
                    // scanning carries on from the part remembered above.
                    updateScanPartModelList(
                        credential.data.partModels.values.mapNotNull { it as? PhysicalIdScanPartModel }
                            .toCollection(
                                ArrayList(),
                            ),
                        startingPart,
                    )
                }
            }

            // Both the classifier and its gzip twin are marked skipped on the part for the
            // result's side. Example: classifier FRONT marks FRONT and FRONT_GZIP.
            ExtractionUpdateState.skipImage -> {
                (update.data as ExtractionResult).let { result ->

                    // mark the skipped image as skipped
                    (getPartForSide(result.side) as? PhysicalIdScanPartModel)?.let { model ->
                        model.setDataState(result.classifier, DataState.SKIPPED)
                    }

                    (getPartForSide(result.side) as? PhysicalIdScanPartModel)?.let { model ->
                        model.setDataState("${result.classifier}_GZIP", DataState.SKIPPED)
                    }
                }
            }
            else -> super.onUpdate(update)
        }
    }

    /**
     * For each part, the first automation model with a REJECT decision; parts without one are left
     * out, and a repeated credential part keeps the last one.
     */
    override val rejectedModels: Map<IxrerexCredentialPart, AutomationModel?> get() =
        scanPartModelList.map {
            (it as PhysicalIdScanPartModel).let { model ->
                model.credentialPart to model.firstAutomationModelMatchingDecision(AutomationModel.DecisionType.REJECT)
            }
        }.filter { it.second != null }.associate { it.first to it.second }

    /**
     * Same selection as rejectedModels, but returning the first image data whose decision is
     * REJECT.
     */
    override val rejectedImages: Map<IxrerexCredentialPart?, ImageDataInterface?> get() =
        scanPartModelList.map {
            (it as PhysicalIdScanPartModel).let { model ->
                model.credentialPart to model.firstImageDataMatchingDecision(AutomationModel.DecisionType.REJECT)
            }
        }.filter { it.second != null }.associate { it.first to it.second }

    /**
     * With no saved images under the content id, the content id itself is marked uploaded if it is
     * not null; otherwise every classifier saved under that batch is marked. An unknown part id
     * changes nothing.
     */
    override fun handleUploadOrUsabilityResult(apiCallDataModel: ApiCallDataModel<*>, automationModel: AutomationModel) {
        (getPartForId(apiCallDataModel.scanPartId) as PhysicalIdScanPartModel?)?.let { model ->
            val contentId = apiCallDataModel.contentId
            val image = savedImages[contentId]
            if (image == null) {
                contentId?.let { model.setDataUploaded(it, automationModel) }
            } else {
                image.forEach { imageJob ->
                    model.setDataUploaded(imageJob.classifier, automationModel)
                }
            }
        }
    }

    /**
     * The first part that has a reject with that code supplies its automationModel, and each part
     * receives its own copy, which is also stored on that part. If no part has such a reject, or
     * that part's automationModel is null, the incoming map is used unchanged.
     */
    override fun handleUsabilityReject(rejectedModels: Map<IxrerexCredentialPart?, AutomationModel?>) {
        // a part rejected with reason code 401 passes its automation model on to all parts
        val rejectMap: Map<IxrerexCredentialPart?, AutomationModel?> = scanPartModelList.firstOrNull {
            (it as PhysicalIdScanPartModel).firstAutomationModelMatchingRejectReasonCode("401") != null
        }?.let { scanPartModel ->
            (scanPartModel as PhysicalIdScanPartModel).automationModel?.let { automationModel ->
                scanPartModelList.map {
                    (it as PhysicalIdScanPartModel).let { model ->
                        model.credentialPart to automationModel.copy().also { copy ->
                            model.automationModel = copy
                        }
                    }
                }.associate { it.first to it.second }
            }
        } ?: rejectedModels
        super.handleUsabilityReject(rejectMap)
    }

    /**
     * The current mode goes back to the first usable mode from the start of the extraction list,
     * and document data, saved images and the sensor buffer are cleared before the base reset; the
     * sensor reset takes the same lock as handleShotTaken.
     */
    override fun reset() {
        with(scanPartModel as PhysicalIdScanPartModel) {
            mode = findUsableMode(extraction[0]).first
            documentData = null
        }
        savedImages.clear()
        synchronized(sensorProxy) {
            sensorProxy.reset()
        }
        super.reset()
    }

    /**
     * Errors whose code starts with the retryable CDN prefix restart the part and are reported as
     * consumed; any other error returns false so the caller handles it.
     */
    override fun consumeError(error: IxrerexError): Boolean {
        if (error.code.startsWith(prefix = CDNModelException.CDN_RETRYABLE_ERROR_PREFIX)) {
            start()
            return true
        }
        return false
    }

    /**
     * The policy returns one of three decisions: SurfaceError reports its error, Silent does
     * nothing, and FallThrough may advance the capture.
     */
    override fun fallback(reason: IxrerexFallbackReason, cause: Throwable?) {
        val decision = CaptureFallbackPolicyHandler.decide(fallbackPolicyEntry, reason, cause)
        Log.d("fallback() -> decision: $decision")
        when (decision) {
            is CaptureFallbackPolicyHandler.Decision.SurfaceError -> onError(decision.error)
            CaptureFallbackPolicyHandler.Decision.Silent -> return
            CaptureFallbackPolicyHandler.Decision.FallThrough -> {
                val psp = (scanPartModel as PhysicalIdScanPartModel)
                // Falls through only when the current mode is not the last, a scan view exists,
                // the reason was not caused by the user or a challenge during this shot, and the
                // scan step is SCAN_VIEW, STARTED or NEXT_PART.
                if (psp.extraction.indexOf(psp.mode) != psp.extraction.lastIndex &&
                    scanView != null &&
                    reason !in fallbackReasons &&
                    psp.scanStep.let { step ->
                        ((step == IxrerexScanStep.SCAN_VIEW) || (step == IxrerexScanStep.STARTED) || (step == IxrerexScanStep.NEXT_PART))
                    }
                ) {
                    // When the part already holds file data, no other mode is tried: extraction
                    // and overlay are torn down, unfinished results are skipped and the flow goes
                    // to the next part.
                    if (psp.fileData.hasData) {
                        destroyExtractionClient()
                        destroyOverlay()

                        // skip any missing results
                        psp.processorConfigs.forEach { processorConfig ->
                            if (processorConfig is SingleImageProcessorConfig<*>) {
                                // A classifier with no state yet also counts as below UPLOADED,
                                // because null is not true, so it is marked skipped as well.
                                with(processorConfig.image as ProcessorImage) {
                                    if (psp.getDataState(classifier)?.isAtLeast(DataState.UPLOADED) != true) {
                                        psp.setDataState(classifier, DataState.SKIPPED)
                                    }
                                }
                            } else if (processorConfig is MultiImageProcessorConfig<*>) {
                                processorConfig.images.filterIsInstance<ProcessorImage>().forEach { image ->
                                    if (psp.getDataState(image.classifier)?.isAtLeast(DataState.UPLOADED) != true) {
                                        psp.setDataState(image.classifier, DataState.SKIPPED)
                                    }
                                }
                            }
                            // Checked separately from the image configs, so the data classifier of
                            // any SingleDataProcessorConfig is handled as well.
                            if (processorConfig is SingleDataProcessorConfig<*>) {
                                with(processorConfig.processorData) {
                                    if (psp.getDataState(classifier)?.isAtLeast(DataState.UPLOADED) != true) {
                                        psp.setDataState(classifier, DataState.SKIPPED)
                                    }
                                }
                            }
                        }

                        nextPartOrProcess()
                    } else {
                        // The outer check already rules out the last index, so the mode always
                        // moves one step on. Example: [A, B, C] with mode A moves to B, and a mode
                        // missing from the list gives index -1 and moves to A.
                        val oldMode = psp.mode
                        val oldIndex = psp.extraction.indexOf(psp.mode)

                        psp.mode =
                            if (oldIndex != psp.extraction.lastIndex) psp.extraction[oldIndex + 1]
                            else oldMode
                        // Extraction and overlay are rebuilt for the new mode before FALLBACK is
                        // reported with the reason.
                        initExtractionAndOverlay()

                        sendUpdate(IxrerexScanUpdate.FALLBACK, reason)
                    }
                }
            }
        }
    }

    /**
     * Document data results are stored on the current part before the base handler runs.
     */
    override fun onResult(model: StaticModel?) {
        (model as? DocumentDataModel)?.let { data ->
            (scanPartModel as PhysicalIdScanPartModel).documentData = data
        }
        super.onResult(model)
    }

    override fun onResult(
        apiCallDataModel: ApiCallDataModel<*>,
        result: Any?,
    ) {
        super.onResult(apiCallDataModel, result)

        // Only usability call results on the part whose credential part name equals the content id
        // are considered.
        if (apiCallDataModel.call == UsabilityCall::class.java) {
            (getPartForId(apiCallDataModel.scanPartId) as PhysicalIdScanPartModel?)
                .takeIf { it?.credentialPart?.name == apiCallDataModel.contentId }
                ?.let { scanPartModel ->

                    scanPartModel.automationModel?.let { automationModel ->

                        // copy the NFC chip unlock data from the usability check, if available
                        if (automationModel.extractedData.isNfcChipUnlockDataComplete && automationModel.nfcProperties?.available() == true) {
                            // The MRZ model replaces any earlier document data and is what
                            // checkForAddon passes on to the NFC part model.
                            scanPartModel.documentData = MrzDataModel().apply {
                                setFromExtractedData(automationModel.extractedData)
                            }
                        }
                    }
                }
        }
    }

    /**
     * A classifier whose upper-case form equals the credential part name uploads the whole part;
     * any other classifier uploads the raw images of its batch. Example: classifier front with
     * part FRONT takes the first branch.
     */
    override fun uploadExtractionResult(result: ExtractionResult) {
        val partModel = getPartForSide(result.side) as PhysicalIdScanPartModel?
            ?: return
        // The usability flag is set before either upload path runs.
        partModel.usability = shouldEnableUsability
        when {
            result.classifier.uppercase() == partModel.credentialPart.name -> {
                partModel.setDataState(result.classifier, DataState.SAVED)
                (partModel.fileData as? ImageDataInterface)?.let {
                    addCameraData(it)
                }
                controller.backendManager.uploadPart(credential, partModel)
            }
            else -> {
                // Maps each classifier to this part in saved job order; a batch with no saved jobs
                // gives an empty map, and a result without a batch id maps only its own
                // classifier.
                val apsList: LinkedHashMap<String, PhysicalIdScanPartModel> = result.batchId?.let { batchId ->
                    savedImages[batchId]?.associateTo(LinkedHashMap()) {
                        it.classifier to partModel
                    } ?: LinkedHashMap()
                } ?: linkedMapOf(result.classifier to partModel)

                val uploadSettings = controller.dataManager[UploadSettingsModel::class.java]
                val resolution = uploadSettings.uploadImageResolution

                apsList.forEach { (classifier, sideModel) ->
                    val model = sideModel as? PhysicalIdScanPartModel
                    val dataInterface = model?.imageDataForClassifier(classifier)
                    dataInterface?.let {
                        // The best resolution that holds data, checked from UHD down to DEBUG; FHD
                        // is used when none holds data.
                        val availableResolution = when {
                            dataInterface.dataFor(UploadResolution.UHD).hasData -> UploadResolution.UHD
                            dataInterface.dataFor(UploadResolution.FHD).hasData -> UploadResolution.FHD
                            dataInterface.dataFor(UploadResolution.DEBUG).hasData -> UploadResolution.DEBUG
                            else -> UploadResolution.FHD
                        }
                        // The configured resolution is kept only when it equals the best available
                        // one; DEBUG is kept when only debug data exists, and FHD is used
                        // otherwise. Example: configured UHD with only FHD data gives FHD, and
                        // configured FHD with UHD data also gives FHD.
                        dataInterface.selectResolution(
                            when {
                                resolution == availableResolution -> availableResolution
                                availableResolution == UploadResolution.DEBUG -> UploadResolution.DEBUG
                                else -> UploadResolution.FHD
                            },
                        )

                        // Example: configured FHD while only UHD data exists selects FHD, which
                        // holds no data, so the classifier is marked skipped.
                        if (!dataInterface.dataFor(dataInterface.selection).hasData) {
                            partModel.setDataState(classifier, DataState.SKIPPED)
                        }
                    }
                }

                // Nothing is uploaded when the map is empty or no classifier holds data at its
                // selected resolution; those skipped marks then stay.
                if (apsList.isNotEmpty()) {
                    var couldFindImageData = false
                    for ((key, sideModel) in apsList) {
                        val model = sideModel as? PhysicalIdScanPartModel
                        val dataInterface = model?.imageDataForClassifier(key)
                        if (dataInterface != null && dataInterface.dataFor(dataInterface.selection).hasData) {
                            couldFindImageData = true
                            break
                        }
                    }
                    if (!couldFindImageData) {
                        return
                    }
                } else {
                    return
                }

                // Every key is marked SAVED here, after the SKIPPED marks set above, and its
                // camera data is attached before the upload.
                apsList.keys.forEach { key ->
                    partModel.setDataState(key, DataState.SAVED)
                    partModel.imageDataForClassifier(key)?.let { imageData ->
                        addCameraData(imageData)
                    }
                }
                // The batch id, or the classifier without one, identifies the upload; it is the
                // same key handleShotTaken used in savedImages.
                controller.backendManager.uploadRawData(
                    credential,
                    apsList,
                    partModel.id,
                    result.batchId ?: result.classifier,
                )
            }
        }
    }

    /**
     * Starting at scanMode, moves to the next mode in the extraction list while the plugin is
     * missing or unusable, stopping at the last mode. Under a strict policy it stops at a
     * registered but unusable plugin. Example: [A, B] with A missing and B usable gives B with its
     * plugin; a mode not in the list gives index -1, so the search jumps to the first mode.
     */
    private fun findUsableMode(scanMode: ScanMode): Pair<ScanMode, ExtractionPlugin?> {
        var mode: ScanMode = scanMode
        var plugin = controller.pluginRegistry.getPlugin(mode.pluginModule) as ExtractionPlugin?
        while ((plugin == null || !plugin.isUsable(controller)) &&
            (!fallbackPolicyEntry.isEffectiveStrictLevel || plugin == null)
        ) {
            val oldIndex = (scanPartModel as PhysicalIdScanPartModel).extraction.indexOf(mode)
            if (oldIndex != (scanPartModel as PhysicalIdScanPartModel).extraction.lastIndex) {
                mode = (scanPartModel as PhysicalIdScanPartModel).extraction[oldIndex + 1]
            } else break
            plugin = controller.pluginRegistry.getPlugin(mode.pluginModule) as ExtractionPlugin?
        }
        return mode to plugin
    }

    /**
     * Read from the data manager on each access, so policy changes apply at once.
     */
    internal val fallbackPolicyEntry: CaptureFallbackPolicyModel.PolicyEntry
        get() = controller.dataManager[CaptureFallbackPolicyModel::class.java].id

    companion object {
        /**
         * With sensor data collection disabled the list stays empty; otherwise gyroscope,
         * accelerometer and gravity sensors are added with one shared config built from the time
         * model and the part's sampling time.
         */
        internal fun addSensors(
            controller: Controller,
            scanPart: PhysicalIdScanPart,
            sensors: MutableList<SensorInterface>,
        ) {
            if (controller.dataManager[SettingsModel::class.java].sensorDataCollectionEnabled) {
                with(SensorConfig(controller.dataManager[TimeModel::class.java], scanPart.sensorSamplingTime)) {
                    sensors.add(sensorFactory.getSensor(SensorType.GYROSCOPE, this))
                    sensors.add(sensorFactory.getSensor(SensorType.ACCELEROMETER, this))
                    sensors.add(sensorFactory.getSensor(SensorType.GRAVITY, this))
                }
            }
        }
    }
}
