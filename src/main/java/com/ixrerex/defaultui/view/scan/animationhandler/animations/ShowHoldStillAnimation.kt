package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.ObjectAnimator
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Fills the processing indicator over [holdStillTime] ms while the card is held still. */
class ShowHoldStillAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    var holdStillTime: Long = 0L

    override fun createAnimator() = viewStore.processingIndicator?.let { indicator ->
        indicator.isIndeterminate = false
        indicator.progress = 0
        together(
            fade(indicator, true),
            ObjectAnimator.ofInt(indicator, "progress", 0, indicator.max).setDuration(holdStillTime)
        )
    }

    override fun applyEnd() {
        viewStore.processingIndicator?.let {
            it.isIndeterminate = false
            setShown(it, true)
            it.progress = it.max
        }
    }
}
