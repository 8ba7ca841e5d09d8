/*
 * Runs a document-finder scan. It loads a corner-detection model and an on-device document
 * classifier from encrypted CDN entries. Camera frames then go through corner detection and a
 * queue of image processors, whose states become UI updates and a cropped capture. The expected
 * order is configure (needs a PhysicalIdScanPartModel and reads the CDN feature model), then init
 * (model setup, frame rate observation, processor reset). After that, process launches
 * detectCorners for each frame, which calls back into recognizeCorners, publishState and
 * handleTakeImageState. The shared lock keeps cancel, destroy, process, shouldFeed and the debug
 * reset from interleaving. The cameraChallengeActive flag pauses corner detection and frame rate
 * observation while a camera challenge runs.
 */
package com.ixrerex.core.extraction.docfinder.extraction

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.crop
import com.ixrerex.commons.utils.getCenterCropRoi
import com.ixrerex.commons.utils.rectify
import com.ixrerex.commons.utils.rotate
import com.ixrerex.commons.utils.use
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.cdn.CDNEncryptedEntry
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.environment.loadTensorflow
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.ProcessingTimesRecorder
import com.ixrerex.core.extraction.docfinder.classifier.Classifier
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.CornerDetectionClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DefaultCornerDetectionClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.DefaultDocumentClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierFactory
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierInterface
import com.ixrerex.core.extraction.docfinder.classifier.DocumentClassifierResult
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.extraction.docfinder.processor.DocfinderProcessorFactory
import com.ixrerex.core.extraction.docfinder.processor.base.DocfinderBaseImageProcessor
import com.ixrerex.core.extraction.docfinder.processor.tilted.TiltedProcessorState
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResultProvider
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.performance.FrameRateCallback
import com.ixrerex.core.performance.FrameRateCheck
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.processor.ImageProcessorHandler
import com.ixrerex.core.processor.ImageProcessorHandlerInterface
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.initProcessorsFromScanPartModel
import com.ixrerex.core.processor.alignment.AlignmentConfig
import com.ixrerex.core.processor.alignment.AlignmentProcessorState
import com.ixrerex.core.processor.challenge.CameraChallengeProcessorState
import com.ixrerex.core.processor.flash.FlashProcessorState
import com.ixrerex.core.processor.queue.ProcessorQueue
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import java.util.concurrent.TimeUnit
import ixrerex.docfinder.ClassifyDocumentTask
import ixrerex.docfinder.cropFrameToRect
import ixrerex.docfinder.detectCorners
import ixrerex.docfinder.publishHighResImage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default processor handler builds its AlignmentConfig from 0.12f and 0.32f, the same two
 * factors handleTakeImageState uses to pad the capture crop. Both classifier factories can be
 * replaced through the constructor.
 */
class DocFinderClient(context: Context, scopeProvider: ScopeProviderInterface, private val settingsModel: DocfinderSettingsModel,
                      internal val imageProcessorHandler: ImageProcessorHandlerInterface = ImageProcessorHandler(ProcessorQueue(),
                              DocfinderProcessorFactory(AlignmentConfig(0.12f, 0.32f, settingsModel))),
                      internal val processingTimesRecorder: ProcessingTimesRecorder = ProcessingTimesRecorder(),
                      private val cornerDetectionClassifierFactory: CornerDetectionClassifierFactory = DefaultCornerDetectionClassifierFactory(),
                      private val documentClassifierFactory: DocumentClassifierFactory = DefaultDocumentClassifierFactory()) : ExtractionClient(context, scopeProvider),
        FrameRateCallback {

    /**
     * Consulted only in onFramesSampled. If it is set to null, the safe call yields null rather
     * than false, so no low-performance fallback is triggered.
     */
    override var frameRateCheck: FrameRateCheck? = FrameRateCheck(settingsModel.frameRateThreshold, settingsModel.violationLimit)
    /**
     * Reset to 0 on every take-image state. It keeps the detected angle only when the published
     * bitmap was actually rotated.
     */
    internal var rotationAngle = 0
    /**
     * Assigned in configure from the data manager and may stay null. In that case init triggers a
     * scanning-error fallback before loading anything.
     */
    private var cdnModel: CDNFeatureModel? = null
    /**
     * Set by a CameraChallengeProcessorState.ApplyCaptureSettings state and cleared by the next
     * Finished state. While it is true, recognizeCorners returns no recognitions.
     */
    private var cameraChallengeActive = false

    /**
     * Stays null until setupDocfinder succeeds. While it is null, shouldFeed reports false and
     * recognizeCorners returns an empty list.
     */
    @JvmField
    internal var cornerDetectionClassifier: CornerDetectionClassifierInterface? = null
    /**
     * Created by setupDocumentFinder. Init can continue without it when the capture fallback
     * policy does not mark the classifier as mandatory.
     */
    internal var documentClassifier: DocumentClassifierInterface? = null
    /**
     * Guards cancel, destroy, process, shouldFeed and the processing-time reset against each
     * other. The coroutines launched from process run outside it.
     */
    private val lock = Any()

    /**
     * Overwritten on every take-image state, either by a center crop of the requested output size
     * or by a padded box around the detected corners.
     */
    internal var documentCropRect = Rect()

    /**
     * Updated only when a take-image state asks for classification, so it can hold corners from an
     * earlier capture.
     */
    internal var cornerPoints = CornerPoints()

    /**
     * Filled at the end of a successful init with the measured setup duration, for example
     * "Initialization: 420 ms".
     */
    private var initializationStatus = ""

    init {
        // Loads the TensorFlow native library
        Environment.loadTensorflow(context)
        shouldInitAsync = true

        this.centerCropExtractionArea = true
    }

    /**
     * Holding the lock means the classifiers are not cancelled while process or destroy is
     * running. The processing-time recorder is cleared together with them.
     */
    override fun cancel() {
        synchronized(lock) {
            super.cancel()

            cornerDetectionClassifier?.cancel()
            documentClassifier?.cancel()
            processingTimesRecorder.reset()
        }
    }

    override fun capture(frame: Frame?) {
        super.capture(frame)
        val processor = imageProcessorHandler.getCurrentProcessor()

        // With no current processor there is nothing to crop against, so the capture is answered
        // with a negative result and no high-resolution image is published.
        if (processor == null) {
            setResult(false)
            return
        }

        scopeProvider.mainScope.launch(context = scopeProvider.backgroundDispatcher) {
            // The full-resolution picture is cropped like the preview capture and published.
            publishHighResImage(frame, this@DocFinderClient, processor)
        }
    }

    /**
     * A model of the wrong type marks the client unconfigured and skips processor setup. Otherwise
     * the CDN feature model is read (it may be null) and the processors are built from the scan
     * part model.
     */
    override fun configure(dataManager: DataManager, configurationModel: StaticModel) {
        super.configure(dataManager, configurationModel)
        if (configurationModel !is PhysicalIdScanPartModel) {
            Log.w(TAG, "Configuration model must be an instance of ${PhysicalIdScanPartModel::class.simpleName}")
            isConfigured = false
            return
        }

        this.cdnModel = dataManager.get(CDNFeatureModel::class.java)

        imageProcessorHandler.initProcessorsFromScanPartModel(configurationModel)
    }

    /**
     * Destroys both classifiers under the lock, so a destroy cannot overlap a running process or
     * cancel.
     */
    override fun destroy() {
        synchronized(lock) {
            super.destroy()

            cornerDetectionClassifier?.destroy()
            documentClassifier?.destroy()
        }
    }

    /**
     * The order matters. The corner model's presence and a mandatory on-device classifier are both
     * checked before any model is loaded. The corner classifier must load before the document
     * classifier. Frame rate observation starts only after both steps, and the current processor
     * is reset last. Every early return leaves the client without frame rate observation.
     */
    override fun init() {
        super.init()

        val ts = SystemClock.uptimeMillis()

        // takeIf turns a model without the docfinder entry into null, so both a missing CDN model
        // and a missing entry reach the same fallback.
        val cdnModel = cdnModel?.takeIf { it.has(MODEL_DOCFINDER) } ?: run {
            Analytics.add(MobileEvents.misc("docFinderModelNotAvailable"))
            triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, CDNModelException.ModelNotAvailable("docfinderModel"))
            return
        }

        // A null policy or policy id makes the comparison fail, so the on-device classifier is
        // then treated as optional.
        val captureFallbackPolicy = dataManager?.get(CaptureFallbackPolicyModel::class.java)?.id
        if (captureFallbackPolicy?.isMandatoryModel(MODEL_CLASSIFIER_ON_DEVICE) == true &&
                !cdnModel.has(MODEL_CLASSIFIER_ON_DEVICE)) {
            Analytics.add(MobileEvents.misc("classifierOnDeviceNotAvailable"))
            triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, CDNModelException.ModelNotAvailable(MODEL_CLASSIFIER_ON_DEVICE))
            return
        }

        // False means setupDocfinder or initCornerDetectionClassifier has already handled the
        // failure, so init just stops here.
        val ready = setupDocfinder(cdnModel)

        if (!ready) {
            return
        }

        // When the classifier is optional, an error is ignored and the scan continues with corner
        // detection only. The policy is read again here instead of reusing captureFallbackPolicy.
        val setupDocumentFinderError = setupDocumentFinder(cdnModel)
        if (setupDocumentFinderError != null &&
                dataManager?.get(CaptureFallbackPolicyModel::class.java)?.id?.isMandatoryModel(MODEL_CLASSIFIER_ON_DEVICE) == true) {
            triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, setupDocumentFinderError)
            return
        }

        // frame rate observation is only started once the corner detection model is ready
        val convertedSamplingTime = TimeUnit.NANOSECONDS.convert(settingsModel.samplingTimeInMs, TimeUnit.MILLISECONDS)
        startFrameRateObservation(convertedSamplingTime, this)
        Log.d(TAG, "Frame rate observation initialised with:\n${settingsModel.frameRateThreshold} " +
                "FPS threshold\n$convertedSamplingTime Ns sampling time\n${settingsModel.violationLimit} violation limit")

        // uptimeMillis excludes deep sleep, so this measures only the time init itself spent
        // running.
        val initTime = SystemClock.uptimeMillis() - ts
        initializationStatus = "Initialization: $initTime ms"

        val metaInfo = MetaInfo()
        metaInfo.put("initTime", initTime)
        Analytics.add(MobileEvents.performance("DocFinderClient", metaInfo))
        Log.v(TAG, initializationStatus)

        // Called only after a successful setup, so processing starts from the first processor.
        imageProcessorHandler.resetCurrentProcessor()
    }

    /**
     * A false result from the frame rate check triggers a low-performance fallback. It also stores
     * ExtractionModeModel(false), which keeps the document finder off for the rest of the session.
     */
    override fun onFramesSampled(frames: Int) {
        if (frameRateCheck?.checkFrameRate(frames) == false) {
            Analytics.add(MobileEvents.misc("docFinderFrameRateFallback"))
            triggerFallback(IxrerexFallbackReason.LOW_PERFORMANCE)
            dataManager?.put(ExtractionModeModel::class.java, ExtractionModeModel(false))
            Log.w(TAG, "DocFinder disabled for the session - Reason: fallback")
        }
    }

    /**
     * When data extraction is on, each frame is handed to a background coroutine and this method
     * returns at once. Otherwise the frame is answered immediately with invalid corners and a
     * negative result.
     */
    override fun process(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect) {
        synchronized(lock) {
            if (dataExtraction) {
                scopeProvider.mainScope.launch(context = scopeProvider.backgroundDispatcher) {
                    // Corner detection, the processors and the crop; the frame result is set there
                    // only after processing and publishing finish, so frames are handled one at a time.
                    detectCorners(this@DocFinderClient, frame, cameraSettings, extractionArea)
                }
                return
            }

            publishUpdate(ExtractionUpdateInterface.build(DocFinderUpdateState.invalidCorners, null))
            setResult(false)
        }
    }

    /**
     * Reads the classifier's active flag under the lock so it cannot race with cancel or destroy.
     * A missing classifier means frames are not fed.
     */
    override fun shouldFeed(): Boolean {
        var canBeFed: Boolean
        synchronized(lock) {
            canBeFed = cornerDetectionClassifier?.isActive ?: false
        }
        return canBeFed
    }

    /**
     * Tries up to MAX_ATTEMPTS (3) loads, but retries only when initCornerDetectionClassifier
     * throws. A decryption failure or a missing native library returns false on the first attempt.
     * That non-null result ends the loop, and the fallback was already triggered inside.
     */
    private fun setupDocfinder(cdnModel: CDNFeatureModel): Boolean {
        val timeoutInMs = settingsModel.modelInitTimeoutInMs
        val cdnEntry = cdnModel[MODEL_DOCFINDER] ?: run {
            Analytics.add(MobileEvents.misc("docfinderModelNotAvailable"))
            return false
        }

        if (cdnEntry.isPreloadedFile) {
            Analytics.add(MobileEvents.misc("docFinderPreloaded"))
        }

        // The previous classifier is destroyed before loading, so a repeated init does not keep
        // two native models alive.
        cornerDetectionClassifier?.destroy()

        var error: Exception? = null
        // Stays null only if every attempt threw, which is the only case that reaches the failure
        // handling below.
        var result: Boolean? = null
        // Attempts run as 0, 1 and 2 and are logged as 1/3, 2/3 and 3/3. The last caught exception
        // becomes the cause passed on in the fallback.
        for (attempt in 0 until MAX_ATTEMPTS) {
            try {
                result = initCornerDetectionClassifier(cdnModel, cdnEntry, timeoutInMs)
                break
            } catch (e: Exception) {
                error = e
                Log.w(TAG, "Classifier init attempt ${attempt + 1}/$MAX_ATTEMPTS for $MODEL_DOCFINDER failed.", e)
            }
        }

        if (result != null) {
            return result
        }

        if (cdnEntry.isAssetFile && deviceUtil.isDebug(context)) {
            // cdnEntry.file.M0(): an R8-renamed kotlin.text call whose result is unused; no artifact holds it
        }

        // Reached only after three thrown attempts. The docfinder entry is cleaned, the failure is
        // recorded, and the scan falls back with an InitFailed error that carries the attempt
        // count.
        Log.e(TAG, "Failed to create $MODEL_DOCFINDER classifier after $MAX_ATTEMPTS attempts.", error)
        cdnModel.clean(MODEL_DOCFINDER)

        Analytics.add(MobileEvents.misc("docFinderModelInitFailed"))
        triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, CDNModelException.InitFailed(MODEL_DOCFINDER, MAX_ATTEMPTS, error))
        return false
    }

    /**
     * Returns null on success, or the error for init to judge against the capture policy. Unlike
     * setupDocfinder, it never triggers a fallback itself.
     */
    private fun setupDocumentFinder(cdnModel: CDNFeatureModel): CDNModelException? {
        val timeoutInMs = settingsModel.modelInitTimeoutInMs
        val cdnEntry = cdnModel[MODEL_CLASSIFIER_ON_DEVICE] ?: run {
            Log.e(TAG, "Could not find encrypted model $MODEL_CLASSIFIER_ON_DEVICE")
            return CDNModelException.ModelNotAvailable(MODEL_CLASSIFIER_ON_DEVICE)
        }

        if (cdnEntry.isPreloadedFile) {
            Analytics.add(MobileEvents.misc("classifierOnDevicePreloaded"))
        }

        documentClassifier?.destroy()

        var error: Exception? = null
        for (attempt in 0 until MAX_ATTEMPTS) {
            try {
                // The first attempt that does not throw ends the loop with its result, whether
                // that is null or a decryption or native-library error. Only thrown exceptions
                // lead to another attempt.
                return initDocumentClassifier(cdnModel, cdnEntry, timeoutInMs)
            } catch (e: Exception) {
                error = e
                Log.w(TAG, "Classifier init attempt ${attempt + 1}/$MAX_ATTEMPTS for $MODEL_CLASSIFIER_ON_DEVICE failed.", e)
            }
        }

        if (cdnEntry.isAssetFile && deviceUtil.isDebug(context)) {
            // cdnEntry.file.M0(): an R8-renamed kotlin.text call whose result is unused; no artifact holds it
        }

        // After three thrown attempts, the classifier entry is cleaned and an InitFailed error is
        // returned instead of being thrown.
        Log.e(TAG, "Failed to create $MODEL_CLASSIFIER_ON_DEVICE classifier after $MAX_ATTEMPTS attempts.", error)
        cdnModel.clean(MODEL_CLASSIFIER_ON_DEVICE)

        Analytics.add(MobileEvents.misc("classifierOnDeviceInitFailed"))
        return CDNModelException.InitFailed(MODEL_CLASSIFIER_ON_DEVICE, MAX_ATTEMPTS, error)
    }

    /**
     * The thresholds come from the data manager's ThresholdModel, or a default one when absent.
     * UnsatisfiedLinkError is an Error, not an Exception, so the retry loop in setupDocumentFinder
     * could not catch it; it is turned into an InitFailed result here. Other exceptions propagate
     * and trigger a retry.
     */
    private fun initDocumentClassifier(cdnModel: CDNFeatureModel, cdnEntry: CDNEncryptedEntry, timeoutInMs: Long): CDNModelException? {
        try {
            val ts = System.currentTimeMillis()

            documentClassifier = documentClassifierFactory.generate(cdnEntry.load(context, timeoutInMs), ANGLES_COUNT,
                    dataManager?.get(ThresholdModel::class.java) ?: ThresholdModel())

            val creationTime = System.currentTimeMillis() - ts
            Log.v(TAG, "$cdnEntry classifier creation time: $creationTime")
        } catch (error: CDNModelException.DecryptionFailed) {
            cdnModel.clean(MODEL_CLASSIFIER_ON_DEVICE)
            Analytics.add(MobileEvents.misc("classifierOnDeviceDecryptionFailed"))
            return error
        } catch (error: UnsatisfiedLinkError) {
            Log.e(TAG, "Native library missing for $MODEL_CLASSIFIER_ON_DEVICE.", error)
            Analytics.add(MobileEvents.exception(error))
            Analytics.add(MobileEvents.misc("classifierOnDeviceUnsatifiedLink"))
            return CDNModelException.InitFailed(MODEL_CLASSIFIER_ON_DEVICE, 1, error)
        }
        return null
    }

    /**
     * Mirrors initDocumentClassifier, but it triggers the scanning-error fallback itself and
     * reports through its Boolean result. True means the classifier was created, false means the
     * failure is already handled.
     */
    private fun initCornerDetectionClassifier(cdnModel: CDNFeatureModel, cdnEntry: CDNEncryptedEntry, timeoutInMs: Long): Boolean {
        try {
            val ts = System.currentTimeMillis()
            cornerDetectionClassifier = cornerDetectionClassifierFactory.generate(cdnEntry.load(context, timeoutInMs), ANGLES_COUNT)

            val creationTime = System.currentTimeMillis() - ts
            Log.v(TAG, "$cdnEntry classifier creation time: $creationTime")
        } catch (error: CDNModelException.DecryptionFailed) {
            cdnModel.clean(MODEL_DOCFINDER)
            Analytics.add(MobileEvents.misc("docfinderModelDecryptionFailed"))
            triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, error)
            return false
        } catch (error: UnsatisfiedLinkError) {
            Log.e(TAG, "Native library missing for $MODEL_DOCFINDER.", error)
            Analytics.add(MobileEvents.exception(error))
            Analytics.add(MobileEvents.misc("docfinderModelUnsatifiedLink"))
            triggerFallback(IxrerexFallbackReason.SCANNING_ERROR, error)
            return false
        }
        return true
    }

    /**
     * Cropping the frame to the extraction area runs on the background dispatcher, so the caller's
     * coroutine only suspends.
     */
    internal suspend fun convertFrameToBitmap(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect): Bitmap =
            withContext(scopeProvider.backgroundDispatcher) {
                cropFrameToRect(frame, cameraSettings, extractionArea)
            }

    /**
     * Clears the processing-time recorder under the lock. The label parameter is not read.
     */
    internal fun dumpProcessingTimesDebugInfo(label: String) {
        synchronized(lock) {
            processingTimesRecorder.reset()
        }
    }

    /**
     * The recognitions are turned into absolute corners in bitmap coordinates, with no crop
     * offset. The same corners drive both the classification and the padded crop.
     */
    internal suspend fun handleTakeImageState(bitmap: Bitmap,
                                             state: ProcessorState.TakePicture,
                                             recognitions: List<Classifier.Recognition>,
                                             classifier: String,
                                             runClassification: Boolean,
                                             cameraConnectionData: CameraConnectionData?,
                                             rotateImage: Boolean) {
        val points = getAbsoluteCornerPointsFromRelativeRecognitions(recognitions, bitmap.width, bitmap.height, 0, 0)
        if (runClassification) {
            cornerPoints = points
            try {
                // The classifier gets a 224 by 224 rectified view of the document. A
                // classification exception is only reported to analytics, so the capture is still
                // cropped and published.
                bitmap.rectify(points, Size(224, 224), false).use { runDocumentClassification(it) }
            } catch (e: Exception) {
                Analytics.add(MobileEvents.exception(e))
            }
        }

        val outputSize = state.outputSize
        val updateState: Int
        // A requested output size takes priority: the corners are ignored, the bitmap is
        // center-cropped to that size, and the update is marked as a debug image.
        if (outputSize != null) {
            updateState = ExtractionUpdateState.saveDebugImage
            documentCropRect = bitmap.getCenterCropRoi(outputSize)
        } else {
            Log.d(TAG, "Final document corners projected to image: $points")
            updateState = ExtractionUpdateState.saveImage

            // Pad the crop area around the detected document corners
            val horizontalPadding: Float
            val verticalPadding: Float
            // Portrait and landscape swap the padding factors. For example, landscape corners 800
            // wide and 500 high get 800 × 0.12 / 2 = 48 px on each side horizontally and 500 ×
            // 0.32 / 2 = 80 px vertically, giving an 896 × 660 crop.
            if (points.idPortrait) {
                horizontalPadding = points.width * 0.32f / 2
                verticalPadding = points.height * 0.12f / 2
            } else {
                horizontalPadding = points.width * 0.12f / 2
                verticalPadding = points.height * 0.32f / 2
            }
            Log.d(TAG, "Document Crop Area | Size: " +
                    Size((horizontalPadding * 2 + points.width).toInt(), (2 * verticalPadding + points.height).toInt()))
            documentCropRect = Rect((points.left - horizontalPadding).toInt(), (points.top - verticalPadding).toInt(),
                    (points.right + horizontalPadding).toInt(), (points.bottom + verticalPadding).toInt())
        }

        // Cleared first so an angle from the previous capture is not reported when this image is
        // not rotated.
        rotationAngle = 0
        val croppedBitmap = bitmap.crop(documentCropRect, true)
        // Rotation needs both the caller's permission and a non-zero detected angle. Otherwise the
        // cropped bitmap is published as it is.
        val resultBitmap = if (rotateImage && points.rotationAngle != 0) {
            rotationAngle = points.rotationAngle
            croppedBitmap.rotate(rotationAngle, true)
        } else {
            croppedBitmap
        }

        publishUpdate(ExtractionUpdateInterface.build(updateState,
                ImageExtractionResult(resultBitmap, configuredPart, classifier, state.batchId, state.imageMetadata,
                        cameraConnectionData)))
    }

    internal fun logClassificationsDebugInfo(result: DocumentClassifierResult) {
    }

    /**
     * Alignment and hold-still states only produce guidance and corner overlays, then return. All
     * other states go to the second when block. For corner payloads, the current base processor's
     * baseImageData is preferred over the plain corner list.
     */
    internal fun publishState(state: ProcessorState, image: ProcessorImage, points: CornerPoints) {
        if (state is AlignmentProcessorState || state is ProcessorState.HoldStill) {
            val baseImageData = (imageProcessorHandler.getCurrentProcessor() as? DocfinderBaseImageProcessor)?.baseImageData

            // Hold-still sends valid corners and then the hold-still time. Alignment states other
            // than Valid send an optional rotate hint before invalid corners. A Valid state sends
            // no corner update here.
            if (state is ProcessorState.HoldStill) {
                publishUpdate(ExtractionUpdateInterface.build(DocFinderUpdateState.validCorners, baseImageData ?: points.asList()))
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.holdStill, state.time))
            } else if (state !is AlignmentProcessorState.Valid) {
                if (baseImageData != null && baseImageData.sendRotateUpdate) {
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.rotate, null))
                }
                publishUpdate(ExtractionUpdateInterface.build(DocFinderUpdateState.invalidCorners, baseImageData ?: points.asList()))
            }

            // After the corner update, selected alignment states add one guidance hint. Valid,
            // HoldStill and other alignment states only log.
            when (state) {
                is AlignmentProcessorState.CenterId ->
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.centerId, null))
                is AlignmentProcessorState.TooClose ->
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.tooClose, null))
                is AlignmentProcessorState.MoveCloser ->
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.moveCloser, null))
                is AlignmentProcessorState.HoldStraight ->
                    publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.holdStraight, null))
                else -> Log.v(TAG, "Nothing to publish for state: $state")
            }
            return
        }

        when (state) {
            is ProcessorState.Finished -> {
                // A finished state ends any running camera challenge and restarts frame rate
                // observation, which ApplyCaptureSettings had stopped.
                if (cameraChallengeActive) {
                    cameraChallengeActive = false
                    frameRateObserver?.start()
                }
                val result = state.result
                // Results that provide their own extraction result build it; otherwise a plain
                // ExtractionResult is made. Meta info is attached only for data extraction
                // results.
                val extractionResult = if (result is ExtractionResultProvider) {
                    result.getExtractionResult(configuredPart, image.classifier, state.batchId)
                } else {
                    ExtractionResult(configuredPart, image.classifier, state.batchId)
                }
                val metaInfo = (extractionResult as? DataExtractionResult)?.metaInfo

                val baseImageData = (imageProcessorHandler.getCurrentProcessor() as? DocfinderBaseImageProcessor)?.baseImageData
                if (baseImageData != null) {
                    publishUpdate(ExtractionUpdateInterface.build(DocFinderUpdateState.validCorners, baseImageData, null))
                }
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, extractionResult, metaInfo))
            }
            is ProcessorState.Skip ->
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.skipImage,
                        ExtractionResult(configuredPart, image.classifier)))
            is FlashProcessorState.Flash ->
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.flash, state.requestedState))
            is ProcessorState.RequestMetering ->
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.metering, state.meteringConfig))
            is TiltedProcessorState.Flash ->
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.tilt, state.requestedState))
            is TiltedProcessorState.Tilt ->
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.tilt,
                        IxrerexTiltState(state.currentAngle, state.targetAngle)))
            is CameraChallengeProcessorState.ApplyCaptureSettings -> {
                // Marking the challenge active pauses corner recognition, and stopping the
                // observer keeps the challenge's camera changes out of the frame rate check.
                cameraChallengeActive = true
                frameRateObserver?.stop()
                publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.setChallenge, state.settings))
            }
            else -> Log.v(TAG, "Nothing to publish for state: $state")
        }
    }

    /**
     * Returns an empty list while a challenge is active or when no corner classifier exists. Null
     * entries from the classifier are dropped before the result is returned.
     */
    internal suspend fun recognizeCorners(bitmap: Bitmap): List<Classifier.Recognition> {
        // Corner detection is paused while a camera challenge is running
        if (cameraChallengeActive) {
            return emptyList()
        }
        return withContext(scopeProvider.backgroundDispatcher) {
            cornerDetectionClassifier?.recognizeImage(bitmap)?.filterNotNull() ?: emptyList()
        }
    }

    /**
     * Each classifier entry becomes one semicolon-joined value under its key, for example
     * "passport;0.93;0.8;true". The classifier model's file is added so the event can be tied to
     * the model used.
     */
    internal fun reportDocumentClassification(result: DocumentClassifierResult) {
        val metaInfo = MetaInfo()
        for (entry in result.entries) {
            metaInfo.put(entry.key, "${entry.label};${entry.confidence};${entry.threshold};${entry.aboveThreshold}")
        }
        metaInfo.put("file", cdnModel?.get(MODEL_CLASSIFIER_ON_DEVICE)?.file)
        Analytics.add(MobileEvents.misc(MODEL_CLASSIFIER_ON_DEVICE, metaInfo))
    }

    /**
     * Classification runs on the background dispatcher through ClassifyDocumentTask, which
     * receives this client for its reporting and publishing.
     */
    internal suspend fun runDocumentClassification(bitmap: Bitmap) {
        withContext(scopeProvider.backgroundDispatcher) {
            // Classifies, reports and publishes the classified document.
            ClassifyDocumentTask(this@DocFinderClient, bitmap).classify()
        }
    }

    /**
     * Publishes a skip update carrying the configured part and the given classifier, without a
     * batch id.
     */
    internal fun skipImage(classifier: String) {
        publishUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.skipImage,
                ExtractionResult(configuredPart, classifier)))
    }

    companion object {
        private const val TAG = "DocFinderClient"
        private const val MODEL_DOCFINDER = "docfinderModel"
        private const val MODEL_CLASSIFIER_ON_DEVICE = "classifierOnDeviceV2"
        /**
         * Shared by both model setups as the number of thrown load attempts allowed before giving
         * up.
         */
        private const val MAX_ATTEMPTS = 3
        /**
         * Passed to both classifier factories when they are generated.
         */
        private const val ANGLES_COUNT = 4

        /** The static form of [handleTakeImageState] that its continuation (DocFinderTakeImageContinuation) calls. */
        @JvmStatic
        @JvmName("_access\$handleTakeImageState")
        internal suspend fun accessHandleTakeImageState(client: DocFinderClient, bitmap: Bitmap, state: ProcessorState.TakePicture,
                recognitions: List<Classifier.Recognition>, classifier: String, runClassification: Boolean,
                cameraConnectionData: CameraConnectionData?, rotateImage: Boolean) =
            client.handleTakeImageState(bitmap, state, recognitions, classifier, runClassification, cameraConnectionData, rotateImage)

        /**
         * Expects exactly eight recognitions, each with a confidence between 0 and 1; anything
         * else yields an empty CornerPoints. Index 2i gives the x fraction and 2i+1 the y fraction
         * of corner i. For example, confidences 0.25 and 0.5 with width 1000, height 800, leftCrop
         * 10 and topCrop 0 give the point (260, 400).
         */
        internal fun getAbsoluteCornerPointsFromRelativeRecognitions(recognitions: List<Classifier.Recognition>,
                                                                    adjustedWidth: Int,
                                                                    adjustedHeight: Int,
                                                                    leftCrop: Int,
                                                                    topCrop: Int): CornerPoints {
            val classifierCount = 8

            val isInvalid = recognitions.size != classifierCount || (recognitions.isNotEmpty() && recognitions.any { it.confidence !in 0f..1f })
            if (isInvalid) {
                return CornerPoints()
            }

            val points = ArrayList<PointF>()
            for (i in 0 until (classifierCount / 2)) {
                val topLeftClassIndex = i * 2
                val bottomRightClassIndex = (i * 2) + 1

                val x = recognitions[topLeftClassIndex].confidence * adjustedWidth + leftCrop
                val y = recognitions[bottomRightClassIndex].confidence * adjustedHeight + topCrop

                // Since i equals the current list size, inserting at i appends. The four points
                // are passed to CornerPoints in recognition order.
                points.add(i, PointF(x, y))
            }

            return CornerPoints(points[0], points[1], points[2], points[3])
        }
    }
}
