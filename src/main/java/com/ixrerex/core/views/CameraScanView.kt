package com.ixrerex.core.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.interfaces.ScanViewInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.CameraCallbackForwarder
import ixrerex.core.CameraInterface

/** The camera preview of a scan part, with the overlay drawn over it. */
class CameraScanView(context: Context) : FrameLayout(context), ScanViewInterface {
    /** Whether the running camera has a torch the user can switch. */
    var hasFlash: Boolean = false
    private val overrides = mutableSetOf<UserAction>()

    /** The camera back end that feeds the preview, and the setup it was started with. */
    var cameraManager: CameraManagerInterface? = null
    private var cameraSetup: Pair<CameraManagerConfig, CameraCallbackInterface>? = null

    /** The settings of the running preview, as the camera reported them. */
    var cameraSettings: CameraSettings? = null

    /** The view the overlay is drawn on. */
    @get:JvmName("getDrawView\$ixrerex_core_release")
    internal var drawView: View? = null

    /** Sets up [manager] with [config] and puts its preview views into this view. */
    fun startCamera(manager: CameraManagerInterface, config: CameraManagerConfig, callback: CameraCallbackInterface) {
        cameraManager = manager
        cameraSetup = config to callback
        manager.setup(context, config, callback)
        manager.setupUiViews(context) { addView(it as View, 0) }
    }

    /** Shows [scanPart]'s camera: the preview starts with the part's facing, resolution and shader, and its frames go to the part. */
    override fun attach(scanPart: IxrerexScanPart) {
        val part = scanPart.scanPart as? CameraInterface ?: throw IllegalArgumentException("Wrong scan part provided!")
        part.setScanView(this)
        startCamera(CameraXManager(), CameraManagerConfig(DeviceRotationManager(context), false, part.resolutionConfig,
            part.defaultFacing, part.shouldUseShader), CameraCallbackForwarder(this, part))
    }

    /** The camera is released; the part no longer gets frames. */
    override fun detach() {
        cameraManager?.destroy()
        cameraManager = null
    }

    /** The camera back end could not start: it is released with its preview views, and the preview goes on with Camera1, set up as before. */
    fun cameraFallback() {
        val (config, callback) = cameraSetup ?: return
        cameraManager?.stopPreview(false)
        detach()
        removeAllViews()
        startCamera(Camera1Manager(), config, callback)
    }

    /** Actions the user took that the automatic handling must not undo (e.g. switching the flash). */
    fun registerUserActionOverride(action: UserAction) {
        overrides.add(action)
    }

    /** Draws the preview through [shaderProvider]. */
    fun setShader(shaderProvider: ShaderProvider) {
        cameraManager?.setShader(shaderProvider)
    }

    /** Redraws the preview and overlay; [relayout] measures the view again first. */
    @JvmName("update\$ixrerex_core_release")
    internal fun update(relayout: Boolean) {
        if (relayout) requestLayout()
        postInvalidate()
    }

    companion object {
        /** The flash control: the torch is switched, and the automatic handling keeps the user's choice. */
        @JvmStatic
        fun onCameraControlClick(view: CameraScanView, manager: CameraManagerInterface, v: View?) {
            manager.setFlash(!manager.isFlashOn)
            view.registerUserActionOverride(UserAction.FLASH)
        }

        /** The preview is measured and drawn again with its overlay. */
        @JvmStatic
        fun refreshPreview(view: CameraScanView) {
            view.update(true)
        }
    }
}
