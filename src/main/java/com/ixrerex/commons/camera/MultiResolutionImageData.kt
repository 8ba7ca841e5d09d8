package com.ixrerex.commons.camera

import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.enums.UploadResolution

/** A picture kept in several upload resolutions; the file members act on the selected one. */
interface MultiResolutionImageData : FileDataInterface {
    fun dataForResolution(resolution: UploadResolution): FileData
    fun selectResolution(resolution: UploadResolution)
}
