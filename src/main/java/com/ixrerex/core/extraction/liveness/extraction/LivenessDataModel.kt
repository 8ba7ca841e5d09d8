package com.ixrerex.core.extraction.liveness.extraction

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.model.StaticModel

/** Result of a liveness session: its frames, the session blob and where they are. */
open class LivenessDataModel : StaticModel {
    internal var type: ScanMode? = null
    var passed: Boolean? = null
    var frames: Array<ImageData>? = null
    var blob: FileData? = null
    var state: DataState = DataState.TODO
}
