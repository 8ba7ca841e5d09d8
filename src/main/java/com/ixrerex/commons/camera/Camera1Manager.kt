/*
 * Runs a device camera through the legacy android.hardware.Camera API behind
 * CameraManagerInterface, shows its preview on a ShaderTextureView and passes preview frames,
 * captured pictures and status events to a CameraCallbackInterface. Surface events and lifecycle
 * calls are queued on one single-thread executor as task objects given this manager, so releasing,
 * reopening and reconfiguring run one at a time in submission order. configurePreview takes the
 * same surface, size, orientation and rotation values those tasks are built with. The camera and
 * its parameters are read and changed under `lock`, while listener calls and view transforms are
 * posted to the texture view's thread. Callers call setup before setupUiViews, because setup only
 * configures a view that already exists.
 */
package com.ixrerex.commons.camera

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Build
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import callbacks.CompletionCallback
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ixrerex.core.CameraReleaser
import ixrerex.core.CameraSizeUtil
import ixrerex.core.HighResolutionSupportRef
import ixrerex.core.MeteringFocusTask
import ixrerex.core.PreviewRestartTask
import ixrerex.core.PreviewStopper
import ixrerex.core.ShaderTextureView
import ixrerex.core.SurfaceAvailableTask
import kotlin.jvm.JvmField
import kotlin.jvm.internal.Ref
import util.CollectionsUtil

@Suppress("DEPRECATION")
class Camera1Manager : CameraManagerInterface, Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Open camera handle, or null while released or when opening failed; read and written under
     * `lock`, and getCamera exposes it the same way.
     */
    @JvmField
    var camera: Camera? = null
    /**
     * Index passed to Camera.getCameraInfo and Camera.open; changeCamera, setCameraFacing and
     * openCamera all rewrite it.
     */
    @JvmField
    var cameraId = 0
    /**
     * Single NV21 buffer handed back to the camera after every preview frame; startPreview
     * allocates it only once a non-zero previewSize is known.
     */
    @JvmField
    var previewBuffer: ByteArray? = null
    @JvmField
    var textureView: ShaderTextureView? = null
    @JvmField
    val lock = Any()
    @JvmField
    var cameraCallback: CameraCallbackInterface? = null
    @JvmField
    val autoFocusCallback = Camera.AutoFocusCallback { isFocused, c -> onAutoFocusComplete(isFocused, c) }
    @JvmField
    var focusModeAuto = false
    /**
     * Exposure compensation read right after opening, restored by adjustCaptureSettings for the
     * AUTO and DEFAULT levels.
     */
    @JvmField
    var exposureCompensation = 0
    /**
     * One worker thread, so a queued release always finishes before a reopen submitted after it.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField
    var rotationManager: DeviceRotationManager? = null
    /**
     * Applied in reopenCurrentCamera once the camera is open and reports a flash.
     */
    @JvmField
    var flashOnStart = false
    @JvmField
    var resolutionConfig: ResolutionConfigInterface = ResolutionConfig()
    /**
     * First value of the pair returned by CameraSizeUtil.pickPictureSize, updated each time
     * computePreviewMatrix runs.
     */
    @JvmField
    var captureFilterEnabled = false
    override val cameraSettings = CameraSettings()
    override val frameMetadata = Frame.Metadata()
    override var previewSize: Size = EMPTY_SIZE
        private set
    override var collectCameraConnection = true
    override var isFrontFacing = false
        private set
    override var isFlashOn = false
        private set
    override var focusing = false
    override var isPausePreview = false
    @JvmField
    var hasHighResolutionSupport = false
    /**
     * Capabilities read the camera through getCamera, so they query it under `lock` and see null
     * once it is released.
     */
    override val cameraCapabilities: CameraCapabilities = Camera1Capabilities(HighResolutionSupportRef(this)) { getCamera() }

    companion object {
        /**
         * Models whose Build.MODEL, matched exactly, makes configurePreview skip the continuous
         * focus modes and choose auto or macro focus.
         */
        @JvmField
        val FALLBACK_AUTO_FOCUS_LIST = CollectionsUtil.listOfAll(
            arrayOf(
                "GT-I9100",
                "SPH-D710",
                "SGH-T989",
                "SCH-I605",
                "SAMSUNG-SGH-I727",
                "GT-I9100G",
                "SAMSUNG-SGH-I777",
                "SPH-D710BST",
                "GT-I9100P",
                "GT-I9100T",
                "SGH-S959G",
                "SGH-T989D",
                "SGH-I727R",
                "GT-I9100M",
                "SPH-D710VMUB",
                "SAMSUNG-SGH-T989",
                "SGH-I757M",
                "SGH-I777",
                "GT-I9210",
                "GT-I9105P",
                "GT-I9105",
                "GT-I9105I",
                "GT-I9105G",
                "SAMSUNG-SGH-I717",
                "SGH-T879",
                "SGH-I717M",
                "SGH-I717R",
                "GT-N7000",
                "GT-N7005",
                "DROIDX"
            )
        )

        @JvmField
        val FALLBACK_PREVIEW_FORMAT_LIST = arrayOf(
            "Nexus 7",
        )

        /**
         * Checks only that the platform reports a front camera feature, not that a front camera
         * can be opened.
         */
        fun hasFrontFacingCamera(context: Context): Boolean {
            return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        }
    }

    /**
     * Uses one area with weight 1 for both focus and metering, and sets each kind only if the
     * device allows at least one area of that kind.
     */
    fun addAreas(parameters: Camera.Parameters, rect: Rect) {
        val areas = ArrayList<Camera.Area>()
        areas.add(Camera.Area(rect, 1))

        if (parameters.maxNumFocusAreas > 0) {
            parameters.focusAreas = areas
        }

        if (parameters.maxNumMeteringAreas > 0) {
            parameters.meteringAreas = areas
        }
    }

    /**
     * The exposure step is computed and applied first; if that throws, the error is logged and
     * white balance is still applied and committed with one setParameters call.
     */
    override fun adjustCaptureSettings(settings: CaptureSettings) {
        synchronized(lock) {
            camera?.run {
                val parameters = getParameters()

                val level = settings.level
                parameters.exposureCompensationStep

                try {
                    // AUTO and DEFAULT go back to the value read when the camera was opened, and
                    // the other levels jump to the device's lowest or highest compensation.
                    val newExposureCompensation = when (level) {
                        ExposureLevel.AUTO, ExposureLevel.DEFAULT -> {
                            exposureCompensation
                        }
                        ExposureLevel.UNDER_EXPOSED -> {
                            parameters.minExposureCompensation
                        }
                        ExposureLevel.OVER_EXPOSED -> {
                            parameters.maxExposureCompensation
                        }
                    }

                    parameters.exposureCompensation = newExposureCompensation
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }

                parameters.applyWhiteBalance(settings.whiteBalance).let {
                    setParameters(it)
                }
            }
        }
    }

    /**
     * Runs on the executor after CameraReleaser in reinitCamera, so the old handle is released
     * before Camera.open is retried.
     */
    fun reopenCurrentCamera() {
        synchronized(lock) {
            camera = openCamera(cameraId)?.also {
                val parameters = it.getParameters()

                exposureCompensation = parameters.exposureCompensation
            }
        }

        // Outside the lock, which setFlash then takes itself.
        if (cameraCapabilities.hasFlash) {
            if (flashOnStart) {
                setFlash(true)
            }
        }

        // notify listeners if the camera is ready
        camera?.let {
            // If opening failed, no available event is posted; openCamera posts the error instead.
            textureView?.post { notifyCameraAvailable() }
        }
    }

    /**
     * takePicture returns Unit, so the elvis branch runs only when no camera is open, and the
     * callback then gets a null frame.
     */
    override fun captureImage() {
        camera?.takePicture(
            Camera.ShutterCallback { /* shutter */ },
            null,
            Camera.PictureCallback { data, camera -> onPictureTaken(data, camera) }
        ) ?: cameraCallback?.onCaptureFrame(null)
    }

    /**
     * Cycles through camera indices and wraps around; with 3 cameras, id 2 becomes 3 and then
     * resets to 0 before the camera is reinitialized.
     */
    override fun changeCamera() {
        try {
            val numberOfCameras = Camera.getNumberOfCameras()

            if (numberOfCameras <= 0) {
                return
            }

            cameraId++

            if (cameraId >= numberOfCameras) {
                cameraId = 0
            }

            reinitCamera()
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    /**
     * The release is queued behind any pending tasks; clearing rotationManager makes later surface
     * tasks fall back to portrait and rotation 0.
     */
    @Synchronized
    override fun destroy() {
        executor.submit(CameraReleaser(this))
        rotationManager = null
    }

    override fun enableShader(
        enable: Boolean,
        onEnable: CompletionCallback?,
        onRender: CompletionCallback?
    ) {
        textureView?.renderer?.enableShader(enable, onEnable, onRender)
    }

    /**
     * orientationMode is null once destroy has cleared the rotation manager.
     */
    override fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition =
            if (isFrontFacing) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK
        imageData.orientationMode = rotationManager?.screenOrientation
    }

    /**
     * True only when both auto-exposure and auto-white-balance locks are set; no camera, or an
     * exception reading parameters, gives false.
     */
    override fun isExposureAndWhiteBalanceLocked(): Boolean {
        synchronized(lock) {
            return camera?.run {
                try {
                    return parameters.let {
                        it.autoExposureLock && it.autoWhiteBalanceLock
                    }
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    return false
                }
            } ?: false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        cameraCallback?.onPreviewFrame(
            Frame(
                data,
                frameMetadata.copy(
                    iso = try {
                        // ISO is read from the live parameters on every frame; any failure reports
                        // 0 instead of dropping the frame.
                        camera.parameters.getIso()
                    } catch (e: Exception) {
                        0
                    },
                    timestamp = System.currentTimeMillis(),
                    isFlashOn = isFlashOn,
                    cameraConnectionData = CameraConnectionData.get(collectCameraConnection)
                ),
                true
            )
        )

        synchronized(lock) {
            previewBuffer?.let(camera::addCallbackBuffer)
        }
    }

    /**
     * Screen portrait and rotation 0 are the defaults when no rotation manager is set.
     */
    @Synchronized
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        executor.submit(
            SurfaceAvailableTask(
                this,
                surface,
                width,
                height,
                rotationManager?.isScreenPortrait ?: true,
                rotationManager?.displayRotation ?: 0
            )
        )
    }

    /**
     * Queues a preview stop (keeping the current pause state) and then a release; returning true
     * tells the TextureView that the SurfaceTexture may be released.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopPreview(isPausePreview)
        executor.submit(CameraReleaser(this))
        return true
    }

    @Synchronized
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        executor.submit(
            PreviewRestartTask(
                this,
                surface,
                width,
                height,
                rotationManager?.isScreenPortrait ?: true,
                rotationManager?.displayRotation ?: 0
            )
        )
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // no op
    }

    /**
     * Stop, release and reopen are all queued on the single executor, so they run in this order
     * after any earlier tasks.
     */
    @Synchronized
    override fun reinitCamera() {
        stopPreview(false)
        executor.submit(CameraReleaser(this))
        executor.submit(Runnable { reopenCurrentCamera() })
    }

    /**
     * Ignored while paused; otherwise the tap coordinates go into a MeteringPoint with fixed 50f
     * values for its other two arguments and are handled on the executor.
     */
    @Synchronized
    override fun requestFocus(x: Int, y: Int) {
        if (isPausePreview) {
            return
        }

        executor.submit(MeteringFocusTask(
            this,
            MeteringPoint(x.toFloat(), y.toFloat(), 50.0f, 50.0f)
        ))
    }

    override fun requestMetering(meteringConfig: MeteringConfig) {
        if (isPausePreview) {
            return
        }

        executor.submit(MeteringFocusTask(this, meteringConfig.meteringPoint))
    }

    /**
     * Returns early when the current camera already has the requested facing; otherwise picks the
     * first camera with that facing and reopens only when a camera is open and preview is not
     * paused.
     */
    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        val requestFrontFacing = facing == IxrerexCameraFacing.FRONT

        // find current selected camera
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()

        try {
            Camera.getCameraInfo(cameraId, cameraInfo)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        // If getCameraInfo failed above, cameraInfo keeps its defaults and the current facing is
        // judged from those.
        val current = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT

        if (current && requestFrontFacing || !current && !requestFrontFacing) {
            return
        }

        // Reset before the search, so if no camera has the requested facing, index 0 is used and
        // isFrontFacing is left unchanged.
        cameraId = 0
        for (num in 0 until numberOfCameras) {
            try {
                Camera.getCameraInfo(num, cameraInfo)
            } catch (e: Exception) {
                Log.printStackTrace(e)
                continue
            }


            val newFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            if (requestFrontFacing && newFacing || !requestFrontFacing && !newFacing) {
                isFrontFacing = requestFrontFacing
                cameraId = num
                break
            }
        }

        if (isPausePreview) {
            return
        }

        if (camera != null) {
            try {
                reinitCamera()
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    override fun setExposureAndWhiteBalanceLock(locked: Boolean) {
        synchronized(lock) {
            camera?.apply {
                try {
                    val parameters = parameters.apply {
                        autoExposureLock = locked
                        autoWhiteBalanceLock = locked
                    }

                    setParameters(parameters)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Does nothing when no camera is open or it has no flash; isFlashOn is set before
     * setParameters, so it reflects the request even if applying the mode fails.
     */
    override fun setFlash(turnFlashOn: Boolean) {
        synchronized(lock) {
            camera?.run {
                if (cameraCapabilities.hasFlash.not()) {
                    return
                }

                isFlashOn = turnFlashOn

                try {
                    val parameters = parameters.apply {
                        applyFlashMode(turnFlashOn)
                    }

                    setParameters(parameters)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }
        }
    }

    override fun setShader(shaderProvider: ShaderProvider) {
        textureView?.setShader(shaderProvider)
    }

    /**
     * Facing is resolved first, while no camera is open, so it only updates cameraId and
     * isFrontFacing without reopening; the callback is stored last.
     */
    override fun setup(
        context: Context,
        config: CameraManagerConfig,
        cameraCallback: CameraCallbackInterface
    ) {
        setCameraFacing(config.requestedCameraFacing)
        this.rotationManager = config.rotationManager

        // A flash state already on is kept as a request to turn the flash on at the next open.
        flashOnStart = isFlashOn || config.enableFlashOnStart
        this.resolutionConfig = config.resolutionConfig

        textureView?.shouldUseShader = config.shouldUseShader
        this.cameraCallback = cameraCallback
    }

    /**
     * Reuses an existing view, so repeated calls hand the same view to addView.
     */
    override fun setupUiViews(context: Context, addView: CompletionCallback) {
        val textureView = this.textureView ?: run {
            ShaderTextureView(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )

                // Surface lifecycle events from this view drive the executor tasks in this class.
                surfaceTextureListener = this@Camera1Manager
                setOpaque(false)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }.also {
                this.textureView = it
            }
        }

        addView.invoke(textureView)
    }

    /**
     * isPausePreview is cleared even when no camera is open; if starting fails, the camera is
     * reinitialized through the executor.
     */
    override fun startPreview() {
        synchronized(lock) {
            camera?.run {
                try {
                    // Make sure that preview WxH is non zero
                    if (previewBuffer == null && previewSize.width != 0 && previewSize.height != 0) {
                        // NV21 uses 12 bits per pixel, so a 1280x720 preview needs 1280*720*12/8 =
                        // 1,382,400 bytes.
                        val bufferSize =
                            previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
                        previewBuffer = ByteArray(bufferSize)
                    }

                    addCallbackBuffer(previewBuffer)
                    setPreviewCallbackWithBuffer(this@Camera1Manager)

                    startPreview()
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    reinitCamera()
                }
            }

            isPausePreview = false
        }
    }

    /**
     * The pause flag is set right away, before the queued PreviewStopper runs, so focus and
     * metering requests are ignored immediately.
     */
    @Synchronized
    override fun stopPreview(pause: Boolean) {
        executor.submit(PreviewStopper(this))
        isPausePreview = pause
    }

    /**
     * Retries Camera.open in a tight loop for up to 2000 ms, because the camera may still be held
     * elsewhere; returns null if every attempt failed.
     */
    fun openCamera(requestedCameraId: Int): Camera? {
        val numberOfCameras = Camera.getNumberOfCameras()

        // Out-of-range or negative-count cases reset cameraId to 0.
        cameraId = if (numberOfCameras > 0 && requestedCameraId < numberOfCameras) {
            requestedCameraId
        } else {
            0
        }

        val cameraInfo = Camera.CameraInfo()
        try {
            Camera.getCameraInfo(requestedCameraId, cameraInfo)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        // If getCameraInfo threw, the default CameraInfo facing decides this flag.
        isFrontFacing = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT

        var openedCamera: Camera? = null
        val openCameraStartTime = System.currentTimeMillis()
        val errorRef = Ref.ObjectRef<Throwable>()

        while (openedCamera == null && System.currentTimeMillis() - openCameraStartTime <= 2000) {
            try {
                openedCamera = Camera.open(requestedCameraId)
            } catch (e: Throwable) {
                errorRef.element = e
            }
        }

        // Only the last failure is kept and posted to the view thread; if no view exists the error
        // is not reported.
        if (openedCamera == null && errorRef.element != null) {
            // notify listeners if opening the camera failed
            textureView?.post { notifyCameraError(errorRef) }
        }

        return openedCamera
    }

    /**
     * The steps run in this order: attach the texture, choose focus, pick sizes through
     * computePreviewMatrix, set display rotation, commit parameters, then fill the metadata, which
     * reads the previewSize set during size picking.
     */
    fun configurePreview(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int,
        isPortrait: Boolean,
        rotation: Int
    ) {
        synchronized(lock) {
            camera?.run {

                try {
                    setPreviewTexture(surfaceTexture)
                } catch (throwable: Throwable) {
                    Log.e("DefaultCameraManager", "Exception in setPreviewTexture()", throwable)
                }

                val parameters = parameters

                applyFocusMode(parameters, FALLBACK_AUTO_FOCUS_LIST.contains(Build.MODEL))

                cameraSettings.surface = com.ixrerex.commons.camera.Size(width, height)
                val matrix =
                    computePreviewMatrix(
                        parameters,
                        cameraSettings.surface,
                        isPortrait
                    )

                val rotationAngle = when (rotation) {
                    Surface.ROTATION_90 -> {
                        90
                    }
                    Surface.ROTATION_180 -> {
                        180
                    }
                    Surface.ROTATION_270 -> {
                        270
                    }
                    else -> {
                        0
                    }
                }

                val cameraInfo = Camera.CameraInfo()
                try {
                    Camera.getCameraInfo(cameraId, cameraInfo)
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }

                // Back camera with sensor orientation 90 on a ROTATION_90 display: (90 - 90 + 360)
                // % 360 = 0. Front camera with orientation 270 at ROTATION_0: (360 - 270) % 360 =
                // 90, because the front preview is mirrored.
                val previewRotation =
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        (360 - ((cameraInfo.orientation + rotationAngle) % 360)) % 360
                    } else {
                        (cameraInfo.orientation - rotationAngle + 360) % 360
                    }

                setDisplayOrientation(previewRotation)

                setParameters(parameters)

                frameMetadata.size =
                    com.ixrerex.commons.camera.Size(
                        previewSize.width,
                        previewSize.height
                    )

                frameMetadata.orientation = previewRotation

                // Front cameras swap 90 and 270 for frame rotation: previewRotation 90 gives
                // quadrant 1, then (1 + 2) % 4 = 3, so rotation is 270; 0 and 180 are kept.
                val quadrant = previewRotation / 90
                val realQuadrant = if (isFrontFacing && (quadrant == 1 || quadrant == 3)) {
                    (quadrant + 2) % 4
                } else {
                    quadrant
                }
                frameMetadata.rotation = realQuadrant * 90

                frameMetadata.imageFormat = parameters.previewFormat
                frameMetadata.isPortrait = isPortrait
                cameraSettings.frontFacing = isFrontFacing
                cameraSettings.sensorRotation = cameraInfo.orientation
                cameraSettings.capabilities = cameraCapabilities

                // Posted so the callback and setTransform run on the view's thread after the lock
                // is released.
                textureView?.post { applyPreviewTransform(matrix) }
            }
        }
    }

    /**
     * Picks preview and picture sizes into params and returns a scale about the surface centre
     * that makes the preview cover the whole surface, cropping the overflow rather than distorting
     * it.
     */
    fun computePreviewMatrix(
        params: Camera.Parameters,
        surface: Size,
        isPortrait: Boolean
    ): Matrix {

        previewSize = CameraSizeUtil.pickPreviewSize(
            params,
            resolutionConfig.previewFilter
        )
        val mapping = CameraSizeUtil.pickPictureSize(
            params,
            resolutionConfig.captureFilter
        )

        captureFilterEnabled = mapping.first

        try {
            // Vendor key; if the device rejects it, the default metering stays.
            params["metering"] = "center"
        } catch (e: Exception) {
            // ignore this, metering remains default
        }
        params.setPreviewSize(
            previewSize.width,
            previewSize.height
        )

        params.setPictureSize(
            mapping.second.width,
            mapping.second.height
        )

        // In portrait a non-square preview is flipped so its orientation matches the surface
        // before the ratios are compared.
        cameraSettings.preview =
            if (previewSize.ratio == 1.0f) {
                Size(previewSize.width, previewSize.height)
            } else if (isPortrait) {
                previewSize.flip()
            } else {
                previewSize.copy()
            }

        val windowCameraPreviewRatio = cameraSettings.preview.ratio
        val surfaceSize = surface.width
        val surfaceHeight = surface.height
        val previewRatio = surface.ratio

        var scaleX = 1.0f
        var scaleY = 1.0f

        // A square preview on a 1080x1920 surface gives maxSize 1920, scaleX = 1920/1080 ≈ 1.78
        // and scaleY = 1, so the square covers the long side.
        val scaledSize: Size = if (windowCameraPreviewRatio == 1.0f) {
            val maxSize = if (surfaceSize > surfaceHeight) surfaceSize else surfaceHeight
            scaleX = maxSize.toFloat() / surfaceSize
            scaleY = maxSize.toFloat() / surfaceHeight

            Size(maxSize, maxSize)
        } else if (windowCameraPreviewRatio >= previewRatio) {

            val scaledSizeX = (surfaceHeight * windowCameraPreviewRatio).toInt()
            scaleX = scaledSizeX.toFloat() / surfaceSize

            Size(scaledSizeX, surfaceHeight)
        } else if (windowCameraPreviewRatio < previewRatio) {
            val scaledSizeY = (surfaceSize / windowCameraPreviewRatio).toInt()
            scaleY = scaledSizeY.toFloat() / surfaceHeight

            Size(surfaceSize, scaledSizeY)
        } else {
            Size(0, 0)
        }

        cameraSettings.scaledPreview = scaledSize

        textureView?.setFrameSize(cameraSettings.preview)

        return Matrix().apply {
            setScale(
                scaleX,
                scaleY,
                surface.width / 2f,
                surface.height / 2f
            )
        }

    }

    /**
     * Turning on prefers torch, then on; if neither is supported the mode is left as it was. When
     * the supported list is null, no mode is set whatever the request.
     */
    fun Camera.Parameters.applyFlashMode(turnFlashOn: Boolean) {
        if (supportedFlashModes == null || turnFlashOn) {

            if (supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) == true) {
                flashMode = Camera.Parameters.FLASH_MODE_TORCH
                return
            }

            if (supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_ON) == true) {
                flashMode = Camera.Parameters.FLASH_MODE_ON
            }

        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF
        }
    }

    /**
     * Tries the keys in order and returns the first present one parsed as an integer; null
     * parameters, no key, or a non-numeric value give 0.
     */
    fun Camera.Parameters?.getIso(): Int {
        try {
            CollectionsUtil.listOfAll(arrayOf("iso", "iso-speed", "nv-picture-iso")).forEach {
                if (this != null && get(it) != null) {
                    return getInt(it)
                }
            }
        } catch (e: Exception) {
            // no op
        }

        return 0
    }

    /**
     * Maps the colour presets onto the device's non-auto modes by position modulo their count;
     * with incandescent, fluorescent and daylight left after filtering, GREEN picks index 2
     * (daylight) and GREEN_BLUE wraps to index 0.
     */
    fun Camera.Parameters.applyWhiteBalance(whiteBalance: WhiteBalance): Camera.Parameters {
        return try {

            // A null supported list leaves just auto; a device that supports only auto leaves an
            // empty list, where the modulo throws and is caught, so the parameters come back
            // unchanged.
            val whiteBalanceModes =
                supportedWhiteBalance?.filter { it != "auto" }
                    ?: CollectionsUtil.listOfOne("auto")

            val mode = when (whiteBalance) {
                WhiteBalance.AUTO, WhiteBalance.DEFAULT -> {
                    "auto"
                }
                WhiteBalance.RED -> {
                    whiteBalanceModes.getOrElse(0) { "auto" }
                }
                WhiteBalance.RED_GREEN -> {
                    whiteBalanceModes.getOrElse(1 % whiteBalanceModes.size) { "auto" }
                }
                WhiteBalance.GREEN -> {
                    whiteBalanceModes.getOrElse(2 % whiteBalanceModes.size) { "auto" }
                }
                WhiteBalance.GREEN_BLUE -> {
                    whiteBalanceModes.getOrElse(3 % whiteBalanceModes.size) { "auto" }
                }
                WhiteBalance.BLUE -> {
                    whiteBalanceModes.getOrElse(4 % whiteBalanceModes.size) { "auto" }
                }
                WhiteBalance.BLUE_RED -> {
                    whiteBalanceModes.getOrElse(5 % whiteBalanceModes.size) { "auto" }
                }
            }

            this.whiteBalance = mode

            this
        } catch (e: Exception) {
            Log.printStackTrace(e)

            this
        }
    }

    /**
     * Preference order is continuous picture, continuous video, auto, then macro; focusModeAuto is
     * true only for auto or macro. If none is supported, neither the mode nor the flag changes.
     */
    fun applyFocusMode(
        params: Camera.Parameters,
        omitContinuous: Boolean
    ) {
        val supportFocusModes = params.supportedFocusModes
        if (!omitContinuous && supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            focusModeAuto = false
        } else if (!omitContinuous && supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            focusModeAuto = false
        } else if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            focusModeAuto = true
        } else if (supportFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            // This option is only available in a special focus mode to shoot real close ups.
            params.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
            focusModeAuto = true
        }
    }

    /**
     * Clears the focusing flag whether or not focus succeeded.
     */
    private fun onAutoFocusComplete(isFocused: Boolean, camera: Camera) {
        focusing = false
    }

    /**
     * Capture metadata reuses the rotation and orientation computed for the preview, and marks the
     * data as JPEG.
     */
    private fun onPictureTaken(data: ByteArray, camera: Camera) {
        val captureFrameSize =
            Size(camera.parameters.pictureSize.width, camera.parameters.pictureSize.height)

        val parameters = camera.parameters

        cameraCallback?.onCaptureFrame(
            Frame(
                data,
                Frame.Metadata(
                    captureFrameSize,
                    iso = parameters.getIso(),
                    rotation = frameMetadata.rotation,
                    orientation = frameMetadata.orientation,
                    isPortrait = frameMetadata.isPortrait,
                    imageFormat = ImageFormat.JPEG,
                    timestamp = System.currentTimeMillis(),
                    cameraConnectionData = CameraConnectionData.get(collectCameraConnection)
                )
            )
        )

        // The platform stops the preview after takePicture, so it is restarted here once the frame
        // has been handed over.
        camera.startPreview()
    }

    /**
     * Listeners get the settings before the transform is applied, both on the view's thread.
     */
    private fun applyPreviewTransform(matrix: Matrix) {
        cameraCallback?.onPreviewAvailable(cameraSettings)
        textureView?.setTransform(matrix)
    }

    fun getCamera(): Camera? {
        synchronized(lock) {
            return camera
        }
    }

    private fun notifyCameraAvailable() {
        cameraCallback?.onCameraAvailable()
        notifySurfaceAvailable()
    }

    /**
     * Replays the view's own surface-available handling with its current size; does nothing when
     * the view has no surface texture yet.
     */
    private fun notifySurfaceAvailable() {
        textureView?.let {
            val surfaceTexture = it.surfaceTexture ?: return

            textureView?.onSurfaceTextureAvailable(surfaceTexture, it.width, it.height)
        }
    }

    private fun notifyCameraError(errorRef: Ref.ObjectRef<Throwable>) {
        cameraCallback?.onCameraError(errorRef.element)
    }
}
