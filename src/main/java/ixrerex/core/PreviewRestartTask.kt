/*
 * Restarts the camera preview under manager.lock. It stops the preview, notifies the callback,
 * reconfigures with the stored surface and geometry, then restarts only when the preview is not
 * paused.
 */
package ixrerex.core

import android.graphics.SurfaceTexture
import com.ixrerex.commons.camera.Camera1Manager

class PreviewRestartTask(
  private val manager: Camera1Manager,
  private val surface: SurfaceTexture,
  private val width: Int,
  private val height: Int,
  private val flipped: Boolean,
  private val rotation: Int
) : Runnable {

  override fun run() {
    synchronized(manager.lock) {
      val camera = manager.camera
      val cci = manager.cameraCallback
      // Null camera or callback are skipped, but configurePreview still runs.
      camera?.stopPreview()
      cci?.onStopPreview()

      // configure preview again
      manager.configurePreview(surface, width, height, flipped, rotation)
      if (!manager.isPausePreview) {
        // start preview again
        manager.startPreview()
      }
    }
  }
}
