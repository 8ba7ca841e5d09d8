package ixrerex.core

import com.ixrerex.commons.camera.Size

/** Target sizes of the default preview and capture filters (16:9 preview, 4:3 capture). */
object ResolutionDefaults {
    @JvmField
    val DefaultPreviewRatio = Size(1280, 720)
    @JvmField
    val DefaultCaptureRatio = Size(4032, 3024)
}
