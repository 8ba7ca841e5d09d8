package com.ixrerex.commons.camera

import com.ixrerex.core.enums.UploadResolution

/** A file whose uploaded form depends on the upload resolution. */
interface ResolutionAwareFileData {
    fun applyUploadResolution(resolution: UploadResolution)
}
