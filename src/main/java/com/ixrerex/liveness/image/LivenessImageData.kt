package com.ixrerex.liveness.image

import com.ixrerex.commons.camera.ImageData

/** One liveness frame written to a file; bestSelfie marks the session's best image. */
class LivenessImageData : ImageData() {
    var bestSelfie: Boolean = false
}
