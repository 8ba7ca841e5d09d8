package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager
import com.ixrerex.camerax.utils.getSize
import com.ixrerex.camerax.utils.nv21Bytes
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.Frame
import z.ImageProxy
import z.M_2

/** Hands each analysis image to the camera callback as an NV21 preview frame. */
class FrameAnalyzer(
    private val manager: CameraXManager,
    private val callback: CameraCallbackInterface,
) : M_2.Analyzer {
    override fun a(image: ImageProxy) {
        try {
            callback.onPreviewFrame(
                Frame(
                    image.nv21Bytes,
                    manager.frameMetadata.copy(
                        size = image.getSize(),
                        timestamp = System.currentTimeMillis(),
                        isFlashOn = manager.isFlashOn,
                    ),
                    true,
                ),
            )
        } finally {
            image.close()
        }
    }
}
