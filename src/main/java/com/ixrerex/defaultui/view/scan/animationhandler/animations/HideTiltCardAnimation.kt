package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/** Puts the card outline back flat at once (no animator, so a running animation goes on). */
class HideTiltCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = null

    override fun applyEnd() {
        viewStore.cardOutlineOverlay?.setTilt(0f)
    }
}
