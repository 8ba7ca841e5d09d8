/*
 * Builds a bitmap from a camera frame's raw bytes at its metadata width and height, then hands it
 * to cropRotateScale with the frame metadata, camera settings and crop rectangle.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap

suspend fun cropFrameToRect(
    frame: Frame,
    cameraSettings: CameraSettings,
    cropRect: Rect
): Bitmap {
    val bitmap =
        nv21ToBitmap(frame.byteArray, frame.metadata.size.width, frame.metadata.size.height)

    return bitmap.cropRotateScale(frame.metadata, cameraSettings, cropRect, true)
}
