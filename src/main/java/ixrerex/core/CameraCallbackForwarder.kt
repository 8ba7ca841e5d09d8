/*
 * Relays camera callbacks to two receivers. Availability, errors, captured frames, preview
 * readiness and preview frames go to the CameraInterface. Fallback and the preview settings go to
 * the view, and stop-preview does nothing.
 */
package ixrerex.core

import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.views.CameraScanView

class CameraCallbackForwarder(
    private val view: CameraScanView,
    private val cameraScanPart: CameraInterface
) : CameraCallbackInterface {

    override fun onCameraAvailable() {
        cameraScanPart.cameraAvailable()
    }

    override fun onCameraError(e: Throwable?) {
        cameraScanPart.cameraError(e)
    }

    override fun onCameraFallback() {
        view.cameraFallback()
    }

    override fun onStopPreview() {
        // No action
    }

    override fun onCaptureFrame(frame: Frame?) {
        cameraScanPart.captureFrame(frame)
    }

    override fun onPreviewAvailable(settings: CameraSettings) {
        // Settings are stored on the view before the CameraInterface hears of them.
        view.cameraSettings = settings
        cameraScanPart.onPreviewAvailable(settings)
    }

    /**
     * When the view has no camera manager, the frame is dropped as well.
     */
    override fun onPreviewFrame(frame: Frame) {
        // Frames are only processed while the camera is not focusing
        view.cameraManager?.let { cameraManager ->
            if (!cameraManager.focusing) {
                cameraScanPart.feedFrame(frame)
            }
        }
    }
}
