package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.widget.ImageView
import com.ixrerex.defaultui.view.CardOverlayView

/** ViewStore of the ID scan: adds the card animation and the card outline. */
class IDViewStore : ViewStore() {
    var cardAnimationView: ImageView? = null
    var cardOutlineOverlay: CardOverlayView? = null
    var chipGuideline: android.view.View? = null
    var customization: Map<Int, Int?> = emptyMap()
}
