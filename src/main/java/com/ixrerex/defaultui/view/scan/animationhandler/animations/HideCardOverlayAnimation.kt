package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/** Hides the card animation; the card outline stays for the scan. */
class HideCardOverlayAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.cardAnimationView, false)

    override fun applyEnd() = setShown(viewStore.cardAnimationView, false)
}
