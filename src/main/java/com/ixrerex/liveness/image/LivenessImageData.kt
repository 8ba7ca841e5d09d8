package com.ixrerex.liveness.image

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.camera.CameraConnectionData

/** One liveness frame written to a file; bestSelfie marks the session's best image. */
class LivenessImageData : ImageData() {
    var bestSelfie: Boolean = false
    var cameraConnectionData: CameraConnectionData? = null
}
