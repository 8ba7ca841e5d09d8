package com.ixrerex.commons.camera

import com.ixrerex.core.data.scan.FileData

/** An image file taken by the camera, with the lens that took it. */
open class ImageData : FileData() {
    enum class CameraPosition { FRONT, BACK }

    var cameraPosition: CameraPosition? = null
}
