package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.view.View
import com.ixrerex.defaultui.view.CardOverlayView

/** The ID scan screen's views: the base ones plus the card overlay and card animation. */
class IDViewStore : ViewStore() {
    var cardAnimationView: View? = null
    var cardOutlineOverlay: CardOverlayView? = null
    var chipGuideline: View? = null
    var customization: Map<Int, Int?> = emptyMap()
}
