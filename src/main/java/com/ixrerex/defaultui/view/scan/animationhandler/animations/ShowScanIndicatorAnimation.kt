package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Shows the rotating scan indicator. */
class ShowScanIndicatorAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.rotatingAnimationGroup, true)

    override fun applyEnd() = setShown(viewStore.rotatingAnimationGroup, true)
}
