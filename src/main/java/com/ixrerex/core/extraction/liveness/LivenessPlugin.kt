package com.ixrerex.core.extraction.liveness

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.overlay.JVisionOverlay
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import ixrerex.liveness.LivenessExtractionClient

/** Liveness (IXREREX_LIVENESS, IXREREX_PREMIUM) and manual face capture (FACE_MANUAL): a liveness session on the face camera's frames, and in manual capture the picture the user takes. */
@Keep
class LivenessPlugin : ExtractionPlugin {
    override val version = "4.18.0 (1)"

    override fun getExtractionClient(controller: Controller): ExtractionClient = LivenessExtractionClient(controller)

    override fun getOverlay(mobileContext: MobileContext): Overlay = JVisionOverlay(mobileContext)
}
