/*
 * Tracks one physical-ID scan part: it turns its supplemental image settings into processor
 * configs, then builds a results map keyed by classifier. The map holds the main part, keyed by
 * credentialPart.name, plus every image and data slot those configs declare. Lookups by
 * classifier, guarded state changes, completion checks and clearing all go through that map.
 * automationModel, dataState and fileData read and write the main part's entry. processorConfigs
 * must be assigned before results, since results is built from it.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.image.ImageResult
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.ByteArrayResult
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.data.scan.ScanResult
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.processor.ImageProcessorConfig
import com.ixrerex.core.processor.MultiImageProcessorConfig
import com.ixrerex.core.processor.ProcessorData
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.SingleDataProcessorConfig
import com.ixrerex.core.processor.SingleImageProcessorConfig
import com.ixrerex.core.processor.asFlashImage
import com.ixrerex.core.processor.asTiltedImage
import com.ixrerex.core.processor.challenge.CameraChallengeProcessorConfig
import com.ixrerex.core.processor.flash.FlashProcessorConfig
import com.ixrerex.core.processor.tilted.TiltedProcessorConfig
import com.ixrerex.sdk.enums.IxrerexCredentialPart

import ixrerex.core.CameraChallengeData
import ixrerex.core.TiltedImageComparator

@PersistWith("PhysicalIdScanPartModel")
class PhysicalIdScanPartModel(

    credentialPart: IxrerexCredentialPart,

    mode: ScanMode,

    selectionModel: PhysicalSelectionModel,

    var extraction: List<ScanMode> = listOf(mode),

    var subExtraction: Map<ScanMode, ScanMode> = emptyMap(),

    val supplementalImages: List<SupplementalImageConfig> = listOf(),

    val cameraChallengeData: CameraChallengeData = CameraChallengeData()

) : ScanPartModel(credentialPart, mode) {

    /**
     * Reassigning this changes format, which reads the variant on every access.
     */
    var selectionModel: PhysicalSelectionModel = selectionModel
    var documentData: DocumentDataModel? = null

    val processorConfigs: List<ImageProcessorConfig<*>>

    private val results: Map<String, ScanResult<*>>

    /**
     * Walks the configs in order and returns the first ProcessorImage with a matching classifier
     * from single- or multi-image configs; other config kinds are skipped, and null means no
     * match.
     */
    fun imageForClassifier(classifier: String): ProcessorImage? {
        processorConfigs.forEach { config ->
            when (config) {
                is SingleImageProcessorConfig<*> -> (config.image as? ProcessorImage)?.takeIf { it.classifier == classifier }?.let { return it }
                is MultiImageProcessorConfig<*> ->
                    config.images.filterIsInstance<ProcessorImage>().find { it.classifier == classifier }?.let { return it }
            }
        }
        return null
    }

    fun imageDataForClassifier(classifier: String): ImageData? = (scanResultForClassifier(classifier) as? ImageResult)?.data

    /**
     * Returns null for a classifier that has no result.
     */
    fun scanResultForClassifier(classifier: String): ScanResult<*>? = results.entries.find { it.key == classifier }?.value

    /**
     * Sets UPLOADED and attaches the automation model only when the current state allows that
     * transition; the result is null for an unknown classifier.
     */
    fun setDataUploaded(classifier: String, automationModel: AutomationModel = AutomationModel()) =
        scanResultForClassifier(classifier)?.run {
            if (state.canTransitionTo(DataState.UPLOADED)) {
                state = DataState.UPLOADED
                this.automationModel = automationModel
            }
        }

    @Synchronized
    override fun getDataState(classifier: String): DataState? = scanResultForClassifier(classifier)?.state

    /**
     * Unknown classifiers and disallowed transitions are ignored without error.
     */
    @Synchronized
    override fun setDataState(classifier: String, state: DataState) {
        scanResultForClassifier(classifier)?.let { scanresult -> if (scanresult.state.canTransitionTo(state)) { scanresult.state = state } }
    }

    init {
        // Add all supplemental image processor configs
        val configs = ArrayList<ImageProcessorConfig<*>>()
        // Each supplemental entry adds at most one config.
        supplementalImages.forEach { supplemental ->
            when (supplemental.category) {
                SupplementalImageCategory.FLASH -> {
                    // Only the first image is used, and its data slot is named after it, e.g.
                    // classifier "back" gives "back_GZIP".
                    val image = supplemental.images.firstOrNull()
                    if (image != null) {
                        configs.add(
                                FlashProcessorConfig(
                                        image.asFlashImage(),
                                        ProcessorData("${image.classifier}_GZIP", ByteArrayResult(ByteArrayData())),
                                        manualEnabled = supplemental.manualEnabled
                                )
                        )
                    }
                }
                SupplementalImageCategory.TILTED -> {
                    // The images are sorted with TiltedImageComparator, and the config receives
                    // them in that order.
                    val images = supplemental.images.map { it.asTiltedImage() }

                    if (images.isNotEmpty()) {
                        configs.add(
                                TiltedProcessorConfig(images.sortedWith(TiltedImageComparator()))
                        )
                    }
                }
                SupplementalImageCategory.CAMERACHALLENGE -> {
                    // The config is built from cameraChallengeData rather than
                    // supplemental.images, and is skipped when the challenge has no images.
                    if (cameraChallengeData.images.isNotEmpty()) {
                        configs.add(
                                CameraChallengeProcessorConfig(cameraChallengeData,
                                        ProcessorData(cameraChallengeData.classifier,
                                                ByteArrayResult(
                                                        ByteArrayData()
                                                )
                                        )
                                )
                        )
                    }
                }
                SupplementalImageCategory.UNSUPPORTED -> Unit
            }
        }
        processorConfigs = configs

        // Order matters: main part first, then single-image, multi-image and data-processor slots;
        // a later pair with the same classifier replaces an earlier one. Data slots reuse the
        // config's own result object, so state set here is seen by the processor config.
        results =
                mapOf<String, ScanResult<*>>(credentialPart.name to ImageResult()).run {
                    plus(processorConfigs.filterIsInstance<SingleImageProcessorConfig<ProcessorImage>>().map { singleImage -> singleImage.image.classifier to ImageResult() })
                }.run {
                    plus(processorConfigs.filterIsInstance<MultiImageProcessorConfig<ProcessorImage>>().map { multiImage -> multiImage.images.map { it.classifier to ImageResult() } }.flatten())
                }.run {
                    plus(processorConfigs.filterIsInstance<SingleDataProcessorConfig<*>>().map { singleData -> singleData.processorData.classifier to singleData.processorData.data })
                }
    }

    override var automationModel: AutomationModel?
        get() = results[credentialPart.name]?.automationModel
        set(value) {
            results[credentialPart.name]?.automationModel = value
        }

    override var dataState: DataState
        get() = results[credentialPart.name]?.state ?: DataState.TODO
        set(value) {
            results[credentialPart.name]?.state = value
        }

    /**
     * If the main entry is not an ImageResult, a new ImageResult is returned that is not stored in
     * results, so writes to it are lost.
     */
    override val fileData: FileDataInterface
        get() = ((results[credentialPart.name] as? ImageResult) ?: ImageResult()).data

    val format: DocumentFormat
        get() = selectionModel.variant.format

    /**
     * Every result, including supplemental ones, must also be complete.
     */
    override fun isComplete() = super.isComplete() && (results.isEmpty() || results.values.all { it.isComplete })

    override val hasData: Boolean
        get() = super.hasData && (results.isEmpty() || results.values.all { it.hasData })

    override fun clear() {
        results.values.forEach { result ->
            (result.data as? com.ixrerex.core.data.scan.DataInterface<*>)?.clear()
            result.state = DataState.TODO
            result.automationModel = null
        }
        super.clear()
    }

    /**
     * Searches results in insertion order, so the main part's entry is checked first.
     */
    fun firstImageDataMatchingDecision(decisionType: AutomationModel.DecisionType): ImageDataInterface? =
            results.values.filterIsInstance<ImageResult>().find { it.automationModel?.decisionType == decisionType }?.data

    fun firstAutomationModelMatchingDecision(decisionType: AutomationModel.DecisionType): AutomationModel? =
            results.values.find { it.automationModel?.decisionType == decisionType }?.automationModel

    /**
     * Matches on the reject reason's code; results without an automation model or reject reason
     * are skipped.
     */
    fun firstAutomationModelMatchingRejectReasonCode(code: String): AutomationModel? =
            results.values.find { it.automationModel?.rejectReason?.getCode() == code }?.automationModel
}
