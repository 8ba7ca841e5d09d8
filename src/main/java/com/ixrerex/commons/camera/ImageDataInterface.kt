package com.ixrerex.commons.camera

import com.ixrerex.core.data.scan.FileDataInterface

/** A captured picture kept as a file, with the camera it came from. */
interface ImageDataInterface : FileDataInterface {
    var cameraPosition: ImageData.CameraPosition
    val metadata: ImageMetadata?
    val cameraDataModel: com.ixrerex.core.camera.CameraDataModel?
    val cameraConnectionData: com.ixrerex.core.camera.CameraConnectionData?
}
