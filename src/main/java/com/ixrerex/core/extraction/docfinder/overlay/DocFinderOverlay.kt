package com.ixrerex.core.extraction.docfinder.overlay

import com.ixrerex.core.MobileContext
import com.ixrerex.core.overlay.JVisionOverlay

/** Overlay of the document finder: its frame is the centre crop that DocFinderClient reads. */
class DocFinderOverlay(mobileContext: MobileContext) : JVisionOverlay(mobileContext) {
    init {
        updateOverlay(this)
    }

    companion object {
        /** Lays the frame out again as the client's centre crop. */
        @JvmStatic
        fun updateOverlay(overlay: DocFinderOverlay) {
            overlay.useCenterCrop = true
        }
    }
}
