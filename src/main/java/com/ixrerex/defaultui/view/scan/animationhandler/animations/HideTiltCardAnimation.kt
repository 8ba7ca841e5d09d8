package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.ObjectAnimator
import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/** Tilts the card outline back flat. */
class HideTiltCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = viewStore.cardOutlineOverlay?.let {
        ObjectAnimator.ofFloat(it, View.ROTATION_X, 0f).setDuration(DURATION)
    }

    override fun applyEnd() {
        viewStore.cardOutlineOverlay?.setTilt(0f)
    }
}
