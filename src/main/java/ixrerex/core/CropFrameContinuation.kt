/*
 * Turns one camera frame into a bitmap: the raw bytes are decoded as NV21 at the frame's own width
 * and height, then cropped, rotated and scaled using the frame metadata, the camera settings, the
 * given rect and the client's centerCropExtractionArea.
 */
package ixrerex.core

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap
import com.ixrerex.core.extraction.manual.ManualPictureClient

internal class CropFrameContinuation(private val frame: Frame, private val settings: CameraSettings,
                                     private val rect: Rect, private val client: ManualPictureClient) {

    fun crop(): Bitmap? {
        // The byte array must match metadata.size, because those dimensions drive the decode, and
        // the result is nullable.
        return nv21ToBitmap(frame.byteArray, frame.metadata.size.width, frame.metadata.size.height).cropRotateScale(frame.metadata, settings, rect, client.centerCropExtractionArea)
    }

}
