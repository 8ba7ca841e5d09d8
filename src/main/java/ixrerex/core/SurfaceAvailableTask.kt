package ixrerex.core

import android.graphics.SurfaceTexture
import com.ixrerex.commons.camera.Camera1Manager

/**
 * Runs on the manager's camera thread when the preview surface appears: with no camera yet it opens one
 * (which re-announces the surface once the camera is available); with a camera it configures the preview
 * for the surface and starts it unless paused.
 */
class SurfaceAvailableTask(
    private val manager: Camera1Manager,
    private val surface: SurfaceTexture,
    private val width: Int,
    private val height: Int,
    private val isPortrait: Boolean,
    private val rotation: Int
) : Runnable {

    override fun run() {
        if (manager.camera == null) {
            manager.reopenCurrentCamera()
            return
        }
        synchronized(manager.lock) {
            manager.configurePreview(surface, width, height, isPortrait, rotation)
            if (!manager.isPausePreview) {
                manager.startPreview()
            }
        }
    }
}
