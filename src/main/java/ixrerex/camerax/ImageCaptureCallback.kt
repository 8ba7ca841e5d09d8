package ixrerex.camerax

import android.graphics.ImageFormat
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.camerax.utils.getSize
import com.ixrerex.camerax.utils.singlePlaneByteArray
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import z.ImageProxy
import z.Y_2

/** Hands a captured JPEG to the camera callback; a failed capture reports a null frame. */
class ImageCaptureCallback(private val manager: CameraXManager) : Y_2.Callback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        try {
            val metadata = manager.frameMetadata
            manager.cameraCallback?.get()?.onCaptureFrame(
                Frame(
                    image.singlePlaneByteArray,
                    Frame.Metadata(
                        image.getSize(),
                        rotation = metadata.rotation,
                        orientation = metadata.orientation,
                        isPortrait = metadata.isPortrait,
                        imageFormat = ImageFormat.JPEG,
                        timestamp = System.currentTimeMillis(),
                    ),
                ),
            )
        } finally {
            image.close()
        }
    }

    override fun onError(error: Exception) {
        Log.e("CameraXManager", "Capture failed $error")
        manager.cameraCallback?.get()?.onCaptureFrame(null)
    }
}
