package com.ixrerex.commons.camera

import android.content.Context
import callbacks.CompletionCallback
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.sdk.enums.IxrerexCameraFacing

/** A camera back end (Camera1 or CameraX) as the scan view drives it. */
interface CameraManagerInterface {
    val cameraSettings: CameraSettings
    val frameMetadata: Frame.Metadata
    val previewSize: Size
    var collectCameraConnection: Boolean
    val isFrontFacing: Boolean
    val isFlashOn: Boolean
    val focusing: Boolean
    var isPausePreview: Boolean
    val cameraCapabilities: CameraCapabilities

    fun setup(context: Context, config: CameraManagerConfig, cameraCallback: CameraCallbackInterface)
    fun setupUiViews(context: Context, addView: CompletionCallback)
    fun startPreview()
    fun stopPreview(pause: Boolean)
    fun captureImage()
    fun setFlash(turnFlashOn: Boolean)
    fun requestFocus(x: Int, y: Int)
    fun requestMetering(meteringConfig: MeteringConfig)
    fun changeCamera()
    fun setCameraFacing(facing: IxrerexCameraFacing)
    fun adjustCaptureSettings(settings: CaptureSettings)
    fun isExposureAndWhiteBalanceLocked(): Boolean
    fun setExposureAndWhiteBalanceLock(locked: Boolean)
    fun enableShader(enable: Boolean, onEnable: CompletionCallback?, onRender: CompletionCallback?)
    fun setShader(shaderProvider: ShaderProvider)
    fun fillImageData(imageData: ImageData)
    fun reinitCamera()
    fun destroy()
}
