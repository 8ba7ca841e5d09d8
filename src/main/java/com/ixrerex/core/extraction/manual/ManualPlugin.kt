package com.ixrerex.core.extraction.manual

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.overlay.JVisionOverlay
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

/** Manual capture (MANUAL, and FILE parts of physical documents): the user takes the picture with the shutter. */
@Keep
class ManualPlugin : ExtractionPlugin {
    override val version = "4.18.0 (1)"

    override fun getExtractionClient(controller: Controller): ExtractionClient =
        ManualPictureClient(controller.context, controller.scopeProvider)

    /** Center crop, as the client reads it. */
    override fun getOverlay(mobileContext: MobileContext): Overlay = JVisionOverlay(mobileContext).apply { useCenterCrop = true }
}
