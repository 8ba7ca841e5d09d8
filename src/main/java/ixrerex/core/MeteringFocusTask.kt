/*
 * Turns a tap or metering point into camera focus work on a Camera1Manager. It scales the point to
 * view pixels, then converts it to a [-1000, 1000] rectangle. Under manager.lock it either starts
 * autofocus or writes the rectangle into the camera parameters. The focusing flag shared with the
 * manager blocks overlapping requests.
 */
package ixrerex.core

import android.graphics.Rect
import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.commons.camera.MeteringPoint
import com.ixrerex.commons.log.Log

internal class MeteringFocusTask(
  private val manager: Camera1Manager,
  private val meteringPoint: MeteringPoint
) : Runnable {

  override fun run() {
    val viewWidth = manager.textureView?.width ?: 0
    val viewHeight = manager.textureView?.height ?: 0

    // Scale normalized points to the view size if needed
    val xPos: Float
    val yPos: Float
    val width: Float
    val height: Float
    // A normalized point gives fractions of the view. For example, x=0.5 and width=0.1 in a
    // 1000-pixel-wide view give xPos 500 and width 100.
    if (meteringPoint.isNormalized()) {
      xPos = meteringPoint.x * viewWidth
      yPos = meteringPoint.y * viewHeight
      width = meteringPoint.width * viewWidth
      height = meteringPoint.height * viewHeight
    } else {
      xPos = meteringPoint.x
      yPos = meteringPoint.y
      width = meteringPoint.width
      height = meteringPoint.height
    }

    // Normalize focus area coordinates to the [-1000, 1000] range
    val left = ((xPos - width / 2) / viewWidth * 2000 - 1000).toInt()
    val right = ((xPos + width / 2) / viewWidth * 2000 - 1000).toInt()
    val top = ((yPos - height / 2) / viewHeight * 2000 - 1000).toInt()
    val bottom = ((yPos + height / 2) / viewHeight * 2000 - 1000).toInt()

    synchronized(manager.lock) {
      try {
        val camera = manager.camera ?: return
        // When focusing is already set, the run is skipped. The flag is set before autoFocus, and
        // this task clears it only when an exception is caught.
        if (manager.focusing) return
        if (manager.focusModeAuto) {
          manager.focusing = true
          camera.autoFocus(manager.autoFocusCallback)
        } else {
          // set the focus and metering areas on the camera
          val parameters = camera.parameters
          manager.addAreas(
            parameters,
            Rect(left, top, right, bottom)
          )
          camera.parameters = parameters
        }
      } catch (e: Exception) {
        manager.focusing = false
        Log.printStackTrace(e)
      }
    }
  }
}
