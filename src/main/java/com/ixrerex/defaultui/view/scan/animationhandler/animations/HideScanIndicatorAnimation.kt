package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Hides the rotating scan indicator. */
class HideScanIndicatorAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.rotatingAnimationGroup, false)

    override fun applyEnd() = setShown(viewStore.rotatingAnimationGroup, false)
}
