package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/**
 * Shows the card outline (intermediate step 1), then tilts it to [targetAngle]. The border tells
 * whether the held card matches the tilt.
 */
class ShowTiltCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    var targetAngle: Float = 0f

    override val intermediateSteps get() = 1

    override fun createAnimator() = sequence(
        fade(viewStore.cardOutlineOverlay, true)?.reachingStep(1),
        viewStore.cardOutlineOverlay?.let { ObjectAnimator.ofFloat(it, View.ROTATION_X, targetAngle).setDuration(DURATION) }
    )

    override fun applyEnd() {
        setShown(viewStore.cardOutlineOverlay, true)
        viewStore.cardOutlineOverlay?.setTilt(targetAngle)
    }

    fun showTiltedCardAlignedBorder() {
        viewStore.cardOutlineOverlay?.apply {
            setBorderColor(Color.GREEN)
            invalidate()
        }
    }

    fun showTiltedCardUnalignedBorder() {
        viewStore.cardOutlineOverlay?.apply {
            setBorderColor(viewStore.customization[com.ixrerex.core.R.attr.ixrerex_id_unaligned_stroke] ?: Color.WHITE)
            invalidate()
        }
    }
}
