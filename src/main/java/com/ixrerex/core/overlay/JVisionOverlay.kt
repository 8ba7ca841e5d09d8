package com.ixrerex.core.overlay

import com.ixrerex.core.MobileContext

/** The document-frame overlay; with [useCenterCrop] the frame is the centre crop the client reads. */
open class JVisionOverlay(val mobileContext: MobileContext) : Overlay {
    var useCenterCrop = false
}
