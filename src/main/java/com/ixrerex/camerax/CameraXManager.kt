/*
 * Connects CameraX to the SDK's camera-manager and plugin interfaces. setup stores the context,
 * config and a weak host callback, then, on the single-thread executor, starts the provider, picks
 * a lens and binds preview, analysis and capture use cases to a lifecycle owner. It then fills
 * CameraSettings and frame metadata. Host callbacks are posted on mainScope, and the binding paths
 * read and write camera under cameraAccessLock. A camera-state observer and any bind failure can
 * both lead to onCameraFallback. stopPreview and startPreview drive pause and resume through
 * isPausePreview and the lifecycle state, and destroy drops every reference that setup and binding
 * created.
 */
package com.ixrerex.camerax

import D1.g_2
import O.c
import O.d_2
import P.f_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.annotation.Keep
import androidx.camera.core.impl.A0_2
import androidx.camera.core.impl.k0_2
import androidx.camera.core.impl.l0_2
import androidx.camera.core.impl.n0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.v0_2
import androidx.camera.core.impl.z0_2
import androidx.lifecycle.Observer
import com.google.android.material.appbar.l
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraCapabilities
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.EMPTY_SIZE
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.camera.ResolutionConfigInterface
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.plugins.Plugin
import com.ixrerex.core.util.toIxrerexSize
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import ixrerex.camerax.Camera2Controller
import ixrerex.camerax.CameraController
import ixrerex.camerax.CameraHolder
import ixrerex.camerax.CameraLifecycleHolder
import ixrerex.camerax.CameraLifecycleObserver
import ixrerex.camerax.CameraProvider
import ixrerex.camerax.CameraHolderContract
import ixrerex.camerax.CaptureResultListener
import ixrerex.camerax.DefaultCameraXProvider
import ixrerex.camerax.FrameAnalyzer
import ixrerex.camerax.ImageCaptureCallback
import ixrerex.camerax.PreviewComponent
import ixrerex.camerax.PreviewHolder
import ixrerex.camerax.ResultCallable
import ixrerex.camerax.CameraXExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.jetbrains.annotations.NotNull
import t.b_2
import z.J0_2
import z.M_2
import z.Y_2
import z.e_2
import z.h_2
import z.q0_2
import z.u_2
import z.v_2
import z.w_2

/**
 * Many methods cast the injected dependencies to DefaultCameraXProvider, CameraLifecycleHolder,
 * PreviewHolder and CameraHolder, so a replacement must be one of those types, or those casts
 * throw ClassCastException.
 */
@Keep
class CameraXManager(
    private val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate),
    private val cameraProvider: CameraProvider = DefaultCameraXProvider(),
    private val lifecycleHandler: ResultCallable = CameraLifecycleHolder(mainScope),
    private val cameraUi: PreviewComponent = PreviewHolder(),
    private var executor: Executor = Executors.newSingleThreadExecutor(),
    private var cameraXEffectHandler: CameraHolderContract = CameraHolder(),
) : CameraManagerInterface,
    Plugin {

    /**
     * The capabilities get lambdas, not values, so each query reads the current
     * hasHighResolutionSupport and camera rather than what they held at construction.
     */
    override val cameraCapabilities: CameraCapabilities = CameraXCapabilities(
        cameraProvider,
        { hasHighResolutionSupport },
        ::currentCamera,
    )
    /**
     * Held weakly; initCamera returns without doing anything once the context is gone or after
     * destroy has nulled it.
     */
    private var context: WeakReference<Context>? = null
    private var resolutionConfig: ResolutionConfigInterface = ResolutionConfig()
    /**
     * Read at bind time for the capture flash mode, and after binding to turn the torch on when
     * the device reports a flash.
     */
    private var enableFlashOnStart: Boolean = false
    private var rotationManager: DeviceRotationManager? = null
    /**
     * Synchronized blocks are reentrant, so startPreview can call initCamera while already holding
     * this lock.
     */
    private val cameraAccessLock = Any()
    @JvmField
    var cameraCallback: WeakReference<CameraCallbackInterface>? = null
    /**
     * When true, initCameraOrFallback binds without starting the preview, requestFocus is ignored,
     * and the next startPreview rebuilds the camera instead of only resuming.
     */
    override var isPausePreview: Boolean = false
    override var isFrontFacing: Boolean = false
    /**
     * Copied from the config in setup; only when true does bindUseCases create a CameraXExecutor
     * and pass its effect to the binding.
     */
    private var shouldUseShader = false
    /**
     * The result of the last successful bind; it stays null until then and is nulled by destroy,
     * and most control methods quietly do nothing while it is null.
     */
    private var camera: CameraController? = null

    /** The camera, read under the lock that guards binding (the capabilities' camera provider). */
    fun currentCamera() = synchronized(cameraAccessLock) { camera }

    /**
     * The three use cases are rebuilt on every bind and nulled by unbindUseCases, so captureImage
     * and the analyzer have nothing to act on between binds.
     */
    private var preview: q0_2? = null
    private var imageAnalysis: M_2? = null
    private var imageCapture: Y_2? = null
    /**
     * Registered on the bound camera's state. The OPEN state removes the snapshot that
     * setCameraFacing shows during a switch. An error is always logged and sent to analytics, but
     * the fallback runs only for errors in the pending, opening or open states. Errors in any
     * other state are only reported.
     */
    private val stateObserver = Observer<w_2> { state ->
        val cameraState = state as e_2
        val type = cameraState.a
        if (type == v_2.OPEN) {
            (cameraUi as PreviewHolder).removeSnapshot()
        }
        val error = cameraState.b
        if (error != null) {
            val info = MetaInfo()
            info.put("additionalData", "$type|$error")
            Analytics.add(MobileEvents.misc("cameraXError", info))
            Log.e("CameraXManager", "CameraX Error - State $type - Error: $error")
            // the camera failed while being opened, so switch to the Camera1 implementation
            if (listOf(v_2.PENDING_OPEN, v_2.OPENING, v_2.OPEN).contains(type)) {
                fallbackToCamera1()
            }
        }
    }

    @JvmField
    val imageAnalysisCaptureCallback: CaptureResultListener = CaptureResultListener()

    private val version: String = "4.18.0 (1)"

    override val cameraSettings = CameraSettings()

    override val frameMetadata = Frame.Metadata()

    /**
     * Stays EMPTY_SIZE until updateCameraSettings can read a resolution from the bound analysis
     * use case.
     */
    override var previewSize: Size = EMPTY_SIZE

    override var collectCameraConnection = true

    override var focusing = false

    @JvmField
    var hasHighResolutionSupport = false

    private var currentLensFacing: Int = 0

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun bindUseCases(lensFacing: Int, withCameraCallbacks: Boolean = true) {
        unbindUseCases()
        g_2.i(lensFacing != -1, "The specified lens facing is invalid.")
        val cameraSelector = u_2(linkedSetOf(s0_2(lensFacing)))

        // Recorded before binding, so it changes even when the bind below throws and falls back.
        currentLensFacing = lensFacing

        // preview use case
        val previewResolutionStrategy = getPreviewResolutionSelector()
        val analysisCaptureCallback = imageAnalysisCaptureCallback
        val previewBuilder = f_2()
        previewBuilder.b.w(n0_2.B0, previewResolutionStrategy)
        previewBuilder.b.w(b_2.f, analysisCaptureCallback)
        val previewConfig = A0_2(z0_2.i(previewBuilder.b))
        n0_2.l(previewConfig)
        val preview = q0_2(previewConfig)
        preview.s = q0_2.A

        this.preview = preview
        // Without a preview view yet, the preview use case is bound with no surface provider.
        val surfaceProvider = (cameraUi as PreviewHolder).previewRef?.get()?.surfaceProvider
        if (surfaceProvider != null) {
            this.preview?.G(surfaceProvider)
        }

        // image analysis use case
        val imageAnalysisResolutionStrategy = getPreviewResolutionSelector()
        val imageFormat = getAndroidImageFormat()
        val analysisBuilder = l(25)
        val analysisOptions = analysisBuilder.b as v0_2
        analysisOptions.w(n0_2.B0, imageAnalysisResolutionStrategy)
        analysisOptions.w(k0_2.e, imageFormat)
        // backpressure strategy: keep only the latest frame
        analysisOptions.w(k0_2.b, 0)
        val analysisConfig = k0_2(z0_2.i(analysisOptions))
        n0_2.l(analysisConfig)
        imageAnalysis = M_2(analysisConfig)

        // image capture use case
        val captureResolutionStrategy = getCaptureResolutionSelector()
        // Read once per bind; a later setFlash changes the torch instead of this capture flash
        // mode.
        val isFlashOnStart = enableFlashOnStart
        val captureBuilder = t.a_2(1)
        // capture mode: minimize latency
        captureBuilder.b.w(l0_2.b, 1)
        captureBuilder.b.w(n0_2.B0, captureResolutionStrategy)
        // flash mode: 1 = on, 2 = off
        captureBuilder.b.w(l0_2.c, if (isFlashOnStart) 1 else 2)
        imageCapture = captureBuilder.a()

        // The analyzer is attached only while a host callback is still reachable; otherwise
        // analysis is bound with no analyzer.
        val callback = cameraCallback?.get()
        callback?.let { nonNullCallback ->
            val analysis = imageAnalysis
            if (analysis != null) {
                val analyzerExecutor = executor
                val analyzer = FrameAnalyzer(this, nonNullCallback)
                // The executor and analyzer are swapped under the use case's own lock, the same
                // lock unbindUseCases takes when it clears them.
                synchronized(analysis.r) {
                    analysis.s?.i(analyzerExecutor, o8.a_2(analyzer, 11))
                    if (analysis.u == null) {
                        analysis.q()
                    }
                    analysis.t = analyzerExecutor
                    analysis.u = analyzer
                }
            }
        }

        // The earlier effect is released before a new one is created, so at most one
        // CameraXExecutor is held at a time.
        if (shouldUseShader) {
            val effectHolder = cameraXEffectHandler as CameraHolder
            val currentEffect = effectHolder.camera
            if (currentEffect != null) {
                currentEffect.handler.release()
                effectHolder.camera = null
            }
            effectHolder.camera = CameraXExecutor()
        }

        // Any exception from binding or from moving the state observer sends the manager to the
        // Camera1 fallback, and camera keeps its earlier value.
        try {
            val lifecycleObserver = (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver
            val effect = (cameraXEffectHandler as CameraHolder).camera?.self
            val bindUseCases = (cameraProvider as DefaultCameraXProvider).bindToLifecycle(
                lifecycleObserver,
                cameraSelector,
                effect,
                this.preview,
                imageCapture,
                this.imageAnalysis,
            )

            // The observer is removed from the previous camera before camera is reassigned, so the
            // manager observes the state of one camera at a time.
            this.camera?.let {
                (it as Camera2Controller).camera.b().c()
                    .removeObserver(stateObserver)
            }
            bindUseCases?.let {
                val owner = (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver
                // Observed with the lifecycle owner, so the observation is tied to that owner's
                // lifecycle.
                it.camera.b().c().observe(owner, stateObserver)
            }
            this.camera = bindUseCases

            // This is false when resuming from a pause, so the callback sees onCameraAvailable only
            // on a full start.
            if (withCameraCallbacks) {
                mainScope.launch {
                    cameraCallback?.get()?.onCameraAvailable()
                }
            }
        } catch (e: Exception) {
            Log.e("CameraXManager", "Use case binding failed ${e}")
            fallbackToCamera1()
        }
    }

    /**
     * Posted on mainScope and returns the Job. Both the state observer and a failed bind can call
     * it, so the host may get onCameraFallback more than once.
     */
    private fun fallbackToCamera1() = mainScope.launch {
        Log.w("Camera fallback triggered.")
        cameraCallback?.get()?.onCameraFallback()
    }

    /**
     * A target size is passed only when the filter's useResolutionStrategy is set and it has a
     * target size; otherwise it is null. The size filter always runs.
     */
    private fun getCaptureResolutionSelector(): c {
        val captureFilter = resolutionConfig.captureFilter
        return c(
            O.a_2.a,
            captureFilter.takeIf { it.useResolutionStrategy }
                ?.targetSize?.toAndroidSize()?.let { d_2(it, 3) },
            { sizes, _ -> filterCaptureSizes(sizes) },
        )
    }

    private fun getPreviewResolutionSelector(): c {
        val previewFilter = resolutionConfig.previewFilter
        return c(
            O.a_2.a,
            previewFilter.takeIf { it.useResolutionStrategy }
                ?.targetSize?.toAndroidSize()?.let { d_2(it, 3) },
            { sizes, _ -> filterPreviewSizes(sizes) },
        )
    }

    /**
     * Converts each supported size to the SDK Size, lets the config filter choose and order them,
     * then converts the result back for CameraX.
     */
    private fun filterCaptureSizes(supportedSizes: MutableList<android.util.Size>): MutableList<android.util.Size?> {
        return resolutionConfig.captureFilter.filter(
            supportedSizes.map { it.toIxrerexSize() },
        ).map { it.toAndroidSize() }.toMutableList()
    }

    private fun filterPreviewSizes(supportedSizes: MutableList<android.util.Size>): MutableList<android.util.Size?> {
        return resolutionConfig.previewFilter.filter(
            supportedSizes.map { it.toIxrerexSize() },
        ).map { it.toAndroidSize() }.toMutableList()
    }

    private fun getAndroidImageFormat(): Int {
        return 1
    }

    /**
     * setupCamera and restartCamera both take the callback path, so a reinit fires
     * onCameraAvailable and onPreviewAvailable again.
     */
    private fun setupCamera() {
        initCamera()
    }

    private fun restartCamera() {
        initCamera()
    }

    /**
     * Only the resume path in startPreview passes false. The lock is held while initialize is
     * called, and the result arrives through the lambda.
     */
    private fun initCamera(withCameraCallbacks: Boolean = true) {
        synchronized(cameraAccessLock) {
            val context = context?.get() ?: return
            (cameraProvider as DefaultCameraXProvider).initialize(
                context,
            ) { isCameraAvailable -> initCameraOrFallback(withCameraCallbacks, isCameraAvailable) }
        }
    }

    @SuppressLint("RestrictedApi")
    fun initCameraOrFallback(withCameraCallbacks: Boolean, isCameraAvailable: Boolean) {
        if (!isCameraAvailable) {
            fallbackToCamera1()
            return
        }
        // lens facing: 0 = front, 1 = back
        val cameraToStart = when {
            isFrontFacing && (cameraProvider as DefaultCameraXProvider).cameraProvider?.hasCamera(
                u_2.b,
            ) == true -> 0

            (cameraProvider as DefaultCameraXProvider).cameraProvider?.hasCamera(
                u_2.c,
            ) == true -> 1

            (cameraProvider as DefaultCameraXProvider).cameraProvider?.hasCamera(
                u_2.b,
            ) == true -> 0

            else -> {
                fallbackToCamera1()
                return
            }
        }
        // Binding must come first, because initPreview returns early while camera is null.
        bindUseCases(cameraToStart, withCameraCallbacks)
        initPreview(cameraToStart, withCameraCallbacks)
        if (!isPausePreview) {
            startPreview()
        }
        // The torch is turned on only when the capabilities report a flash; the capture flash mode
        // was already set during the bind.
        if (cameraCapabilities.hasFlash && enableFlashOnStart) {
            setFlash(true)
        }
    }

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun initPreview(lensFacing: Int, withCameraCallbacks: Boolean = true) {
        synchronized(cameraAccessLock) {
            val camera = camera ?: return
            // Without a rotation manager the screen counts as portrait.
            val isScreenPortrait = rotationManager?.isScreenPortrait ?: true
            val camera2Controller = camera as Camera2Controller
            // Settings are filled before the metadata and before onPreviewAvailable is posted, so
            // the callback receives sizes that are already set.
            updateCameraSettings(isScreenPortrait, camera2Controller.camera.b().e())
            val sensorRotationDegrees = camera2Controller.camera.b().e()
            // Display rotation codes 1 to 3 become 90, 180 and 270 degrees; any other value is
            // treated as 0.
            val displayRotationDegrees = when (rotationManager?.displayRotation ?: 0) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }

            // the front lens is mirrored
            val correctedSensorRotationDegrees =
                if (lensFacing == 0) {
                    (360 - (sensorRotationDegrees + displayRotationDegrees) % 360) % 360
                } else {
                    (sensorRotationDegrees - displayRotationDegrees + 360) % 360
                }

            val metadata = frameMetadata.apply {
                orientation = correctedSensorRotationDegrees
                // The turn the crop and upload read, as Camera1 sets it: the mirrored front lens turns the other way.
                rotation = if (lensFacing == 0) (360 - correctedSensorRotationDegrees) % 360 else correctedSensorRotationDegrees
                imageFormat = ImageFormat.NV21
                isPortrait = isScreenPortrait
                isRealtime = camera2Controller.isTimestampRealtime()
            }
            if (withCameraCallbacks) {
                mainScope.launch {
                    cameraCallback?.get()?.onPreviewAvailable(cameraSettings)
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun updateCameraSettings(isScreenPortrait: Boolean, sensorRotationDegrees: Int) {
        val surfaceSize = (cameraUi as PreviewHolder).previewRef?.get()?.let {
            Size(it.width, it.height)
        } ?: EMPTY_SIZE
        if (surfaceSize.isEmpty) {
            return
        }

        // When analysis is unbound or has no camera or resolution yet, previewSize keeps its
        // earlier value.
        imageAnalysis?.let { analysis ->
            val cameraInternal = analysis.d()
            val resolution = analysis.c()

            val resolutionInfo = if (cameraInternal != null && resolution != null) {
                val cropRect = analysis.k ?: Rect(0, 0, resolution.width, resolution.height)
                l(analysis.i(cameraInternal, false), cropRect, resolution)
            } else {
                null
            }

            resolutionInfo?.let { info ->
                this.previewSize = (info.b as h_2).a.toIxrerexSize()
            }
        }

        val cameraSettings = cameraSettings
        cameraSettings.setSurface(surfaceSize)
        val previewSize = this.previewSize
        // A square preview is copied as is; portrait swaps width and height, and landscape keeps
        // them.
        cameraSettings.setPreview(
            when {
                previewSize.ratio == 1.0f -> Size(
                    previewSize.width,
                    previewSize.height,
                )

                isScreenPortrait -> previewSize.flip()
                else -> previewSize.copy()
            },
        )

        // Grows one side of the surface so it matches the preview ratio and covers the whole
        // surface. For a 1080x1920 surface and a preview ratio of 0.75 (at or above the surface's
        // 0.5625), width becomes 1920*0.75 = 1440, giving 1440x1920.
        val previewRatio = cameraSettings.getPreview().ratio
        var width = surfaceSize.width
        var height = surfaceSize.height
        val surfaceRatio = surfaceSize.ratio
        when {
            // For a square preview, both sides take the larger surface side.
            previewRatio == 1.0f -> if (width > height) height = width else width = height
            previewRatio >= surfaceRatio -> width = (height * previewRatio).toInt()
            else -> height = (width / previewRatio).toInt()
        }
        cameraSettings.setScaledPreview(Size(width, height))
        cameraSettings.setFrontFacing(isFrontFacing)
        cameraSettings.setSensorRotation(sensorRotationDegrees)
        cameraSettings.setCapabilities(cameraCapabilities)

        (cameraXEffectHandler as CameraHolder).camera?.handler?.frameSize = cameraSettings.getPreview()
    }

    /**
     * Clears the analyzer under the use case's lock, then drops all three use-case references so
     * they are built again on the next bind.
     */
    private fun unbindUseCases() {
        imageAnalysis?.let { analysis ->
            synchronized(analysis.r) {
                analysis.s?.i(null, null)
                // The use case is set INACTIVE only when an analyzer was attached.
                if (analysis.u != null) {
                    analysis.d = J0_2.INACTIVE
                    analysis.s()
                }
                analysis.t = null
                analysis.u = null
            }
        }
        (cameraProvider as DefaultCameraXProvider).cameraProvider?.a?.w()

        imageCapture = null
        imageAnalysis = null
        preview = null
    }

    /**
     * Sends the new settings together with the current snapshot of the capture callback; does
     * nothing without a camera.
     */
    override fun adjustCaptureSettings(settings: CaptureSettings) {
        (camera as Camera2Controller?)?.applySettings(
            settings,
            imageAnalysisCaptureCallback.toSnapshot(),
        )
    }

    override fun captureImage() {
        // Does nothing while unbound; the result comes back through ImageCaptureCallback on the
        // executor.
        imageCapture?.J(executor, ImageCaptureCallback(this))
    }

    /**
     * Toggles facing from the current flag; setCameraFacing decides whether the switch happens
     * now.
     */
    override fun changeCamera() {
        setCameraFacing(
            if (isFrontFacing) {
                IxrerexCameraFacing.BACK
            } else {
                IxrerexCameraFacing.FRONT
            },
        )
    }

    @SuppressLint("RestrictedApi")
    override fun destroy() {
        (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver.updateState(androidx.lifecycle.Lifecycle.State.DESTROYED)
        unbindUseCases()
        rotationManager = null
        isPausePreview = false
        context?.clear()
        context = null

        val effectHolder = cameraXEffectHandler as CameraHolder
        effectHolder.camera?.handler?.release()
        effectHolder.camera = null

        with(cameraUi as PreviewHolder) {
            removeSnapshot()
            previewRef?.get()?.run {
                setOnClickListener(null)
                setOnTouchListener(null)
            }
            previewRef?.clear()
            previewRef = null

            snapshotViewRef?.clear()
            snapshotViewRef = null
        }

        camera?.let {
            (it as Camera2Controller).camera.b().c()
                .removeObserver(stateObserver)
        }
        camera = null

        (cameraProvider as DefaultCameraXProvider).apply {
            cameraProvider?.a?.w()
            cameraProvider = null
        }
        cameraCallback = null
    }

    /**
     * Like setShader, this does nothing unless a shader effect was created during a bind.
     */
    override fun enableShader(
        enable: Boolean,
        onEnable: callbacks.CompletionCallback?,
        onRender: callbacks.CompletionCallback?,
    ) {
        (cameraXEffectHandler as CameraHolder).camera?.handler?.enableShader(enable, onEnable, onRender)
    }

    override fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition = (
            when {
                isFrontFacing -> ImageData.CameraPosition.FRONT
                else -> ImageData.CameraPosition.BACK
            }
        )
        // Null when no rotation manager is set.
        imageData.orientationMode = rotationManager?.screenOrientation
    }

    override val name: String get() = "camerax"

    @NotNull
    override fun getVersion() = version

    /**
     * Reports false while no camera is bound.
     */
    override fun isExposureAndWhiteBalanceLocked(): Boolean {
        synchronized(cameraAccessLock) {
            return (camera as Camera2Controller?)?.isAeAwbLocked() ?: false
        }
    }

    override val isFlashOn: Boolean get() {
        synchronized(cameraAccessLock) {
            return (camera as Camera2Controller?)?.torchEnabled ?: false
        }
    }

    /**
     * Runs on the executor as a full init with callbacks, so it takes the same path as setup.
     */
    override fun reinitCamera() {
        executor.execute {
            restartCamera()
        }
    }

    /**
     * Ignored while paused or before updateCameraSettings has set a surface size; the tap is
     * scaled against that surface size.
     */
    override fun requestFocus(x: Int, y: Int) {
        if (isPausePreview) {
            return
        }

        Log.d("CameraXManager", "Focus requested on $x $y!")
        if (cameraSettings.getSurface().isEmpty) {
            return
        }
        val builder = MeteringConfig.Builder()
        builder.point(
            x.toFloat(),
            y.toFloat(),
            cameraSettings.getSurface().width.toFloat(),
            cameraSettings.getSurface().height.toFloat(),
        )
        builder.mode(true)
        val meteringConfig = builder.build()
        (camera as Camera2Controller?)?.applyMetering(meteringConfig)
    }

    override fun requestMetering(meteringConfig: MeteringConfig) {
        (camera as Camera2Controller?)?.applyMetering(meteringConfig)
    }

    /**
     * A front request becomes front only when the device reports a front camera. If the provider
     * is not initialized yet, the null check defaults to true. The camera rebinds only when the
     * preview is bound, not paused, a camera exists and the lifecycle is at least STARTED.
     * Otherwise only the flag changes, and the next init reads it.
     */
    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        this.isFrontFacing = if (facing == IxrerexCameraFacing.FRONT) {
            (cameraProvider as DefaultCameraXProvider)
                .cameraProvider?.hasCamera(u_2.b) ?: true
        } else {
            false
        }

        // check whether the preview use case is bound to one of the lifecycle cameras
        var isPreviewBound = false
        val preview = this.preview
        if (preview != null) {
            val processCameraProvider = (cameraProvider as DefaultCameraXProvider).cameraProvider
            if (processCameraProvider != null) {
                val cameraRepository = processCameraProvider.a.e as androidx.camera.lifecycle.g_2
                for (lifecycleCamera in cameraRepository.d()) {
                    if ((lifecycleCamera as androidx.camera.lifecycle.c).q(preview)) {
                        isPreviewBound = true
                        break
                    }
                }
            }
        }

        if (isPreviewBound && !isPausePreview &&
            camera != null &&
            (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver.lifecycleRegistry.currentState.isAtLeast(
                androidx.lifecycle.Lifecycle.State.STARTED,
            )
        ) {
            // A snapshot covers the switch until stateObserver sees OPEN. The torch is turned off
            // first, and the new lens is bound here without a hasCamera check. An exception is
            // only logged.
            synchronized(cameraAccessLock) {
                try {
                    (cameraUi as PreviewHolder).showSnapshot()
                    setFlash(false)
                    val cameraToStart = if (!isFrontFacing) 1 else 0
                    bindUseCases(cameraToStart)
                    initPreview(cameraToStart)

                    return
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    override fun setExposureAndWhiteBalanceLock(lock: Boolean) {
        (camera as Camera2Controller?)?.setAeAwbLock(lock)
    }

    /**
     * The torch change needs a bound camera and runs under the lock; without a camera it does
     * nothing.
     */
    override fun setFlash(turnFlashOn: Boolean) {
        Log.i("CameraXManager", "Flash is turned on: $turnFlashOn")
        synchronized(cameraAccessLock) {
            (camera as Camera2Controller?)?.enableTorch2(turnFlashOn, executor)
        }
    }

    override fun setShader(shaderProvider: ShaderProvider) {
        (cameraXEffectHandler as CameraHolder).camera?.handler?.setShader(shaderProvider)
    }

    /**
     * Releases any earlier provider and creates a fresh lifecycle observer, so every setup starts
     * clean. Because the provider was just nulled, the hasCamera check below finds no provider and
     * falls back to true. A front request therefore always sets isFrontFacing here, and
     * initCameraOrFallback resolves the actual lens.
     */
    override fun setup(
        context: Context,
        config: CameraManagerConfig,
        cameraCallback: CameraCallbackInterface,
    ) {
        Log.d(
            "CameraXManager",
            "Setting up ${CameraXManager::class.simpleName}",
        )
        this.context = WeakReference(context)

        (cameraProvider as DefaultCameraXProvider).run {
            cameraProvider?.a?.w()
            cameraProvider = null
        }

        (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver = CameraLifecycleObserver(mainScope)

        rotationManager = config.rotationManager

        // isFlashOn still reads the camera from an earlier setup, so a torch that was already on
        // stays on after the new start.
        enableFlashOnStart = isFlashOn || config.enableFlashOnStart

        this.resolutionConfig = config.resolutionConfig

        shouldUseShader = config.shouldUseShader

        isFrontFacing = if (config.requestedCameraFacing ==
            IxrerexCameraFacing.FRONT
        ) {
            (cameraProvider as DefaultCameraXProvider)
                .cameraProvider
                ?.hasCamera(u_2.b) ?: true
        } else {
            false
        }

        (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver.updateState(androidx.lifecycle.Lifecycle.State.CREATED)

        // The callback is stored before the executor runs setupCamera, so the first bind can
        // already attach the analyzer.
        this.cameraCallback = WeakReference(cameraCallback)
        executor.execute {
            setupCamera()
        }
    }

    override fun setupUiViews(context: Context, addView: callbacks.CompletionCallback) {
        (cameraUi as PreviewHolder).attachViews(context, addView)
    }

    /**
     * When not paused, this only moves the lifecycle to RESUMED; initCameraOrFallback calls it
     * after every unpaused bind.
     */
    override fun startPreview() {
        synchronized(cameraAccessLock) {
            Log.i("CameraXManager", "Starting preview")
            if (isPausePreview) {
                isPausePreview = false
                // Resuming from a pause rebuilds the camera without firing onCameraAvailable or
                // onPreviewAvailable again. Otherwise only the lifecycle moves to RESUMED.
                initCamera(false)
            } else {
                (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver.updateState(androidx.lifecycle.Lifecycle.State.RESUMED)
            }
        }
    }

    /**
     * With pause true the next startPreview rebuilds the camera; with false it only resumes the
     * lifecycle.
     */
    override fun stopPreview(pause: Boolean) {
        Log.i("CameraXManager", "Stopping preview")
        // Cancels callbacks still queued on mainScope, such as an onPreviewAvailable or
        // onCameraAvailable from a bind that has not been delivered yet.
        mainScope.coroutineContext.cancelChildren(CancellationException("Preview stopped"))
        // The torch is turned off while the camera is still bound, before the lifecycle drops to
        // CREATED.
        setFlash(false)
        (lifecycleHandler as CameraLifecycleHolder).lifecycleObserver.updateState(androidx.lifecycle.Lifecycle.State.CREATED)
        isPausePreview = pause
    }
}
