package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Hides the hold-still progress. */
class HideHoldStillAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.processingIndicator, false)

    override fun applyEnd() {
        setShown(viewStore.processingIndicator, false)
        viewStore.processingIndicator?.progress = 0
    }
}
