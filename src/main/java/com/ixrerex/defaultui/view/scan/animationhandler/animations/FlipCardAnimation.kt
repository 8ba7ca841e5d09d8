package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.ObjectAnimator
import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/** Shows the card animation and turns it over to its back side. */
class FlipCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = viewStore.cardAnimationView?.let { card ->
        setShown(card, true)
        card.rotationY = 0f
        ObjectAnimator.ofFloat(card, View.ROTATION_Y, 0f, 180f).apply { duration = 2 * DURATION }
    }

    override fun applyEnd() {
        setShown(viewStore.cardAnimationView, true)
        viewStore.cardAnimationView?.rotationY = 180f
    }
}
