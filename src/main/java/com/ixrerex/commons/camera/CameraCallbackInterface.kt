package com.ixrerex.commons.camera

/** What a camera manager reports to its user. */
interface CameraCallbackInterface {
    fun onCameraAvailable()
    fun onCameraError(e: Throwable?)
    fun onCameraFallback()
    fun onStopPreview()
    fun onCaptureFrame(frame: Frame?)
    fun onPreviewAvailable(settings: CameraSettings)
    fun onPreviewFrame(frame: Frame)
}
