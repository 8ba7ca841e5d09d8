package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.animation.doOnEnd
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore
import com.ixrerex.sdk.enums.IxrerexCredentialPart

private fun together(vararg animators: Animator?): Animator? =
    animators.filterNotNull().takeIf { it.isNotEmpty() }?.let { AnimatorSet().apply { playTogether(it) } }

/** Shows the rotating scan target. */
class ShowScanIndicatorAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun onAnimationStart() = show(viewStore.rotatingAnimationGroup)
    override fun createAnimator() = fade(viewStore.rotatingAnimationGroup, 1f)
    override fun onAnimationEnd() { viewStore.rotatingAnimationGroup?.alpha = 1f }
}

/** Hides the rotating scan target. */
class HideScanIndicatorAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.rotatingAnimationGroup, 0f)
    override fun onAnimationEnd() = hide(viewStore.rotatingAnimationGroup)
}

/** Shows the processing ring; [enableExtraction] says whether frames are still analysed meanwhile. */
class ShowProcessingAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    var enableExtraction = true

    override fun onAnimationStart() {
        viewStore.enableExtraction(enableExtraction)
        viewStore.enableButtons(false)
        viewStore.processingIndicator?.isIndeterminate = true
        show(viewStore.processingIndicator)
    }

    override fun createAnimator() = fade(viewStore.processingIndicator, 1f)
    override fun onAnimationEnd() { viewStore.processingIndicator?.alpha = 1f }
}

/** Hides the processing ring and gives the buttons and extraction back. */
class HideProcessingAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = fade(viewStore.processingIndicator, 0f)
    override fun onAnimationEnd() {
        hide(viewStore.processingIndicator)
        viewStore.enableButtons(true)
        viewStore.enableExtraction(true)
    }
}

/** Ends the ID processing: hides the ring and, with [showSuccess], shows the success icon over the scrim. */
class HideIDProcessingAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    var showSuccess = false

    override fun onAnimationStart() {
        if (showSuccess) {
            show(viewStore.animationScrim, viewStore.animationIcon)
        }
    }

    override fun createAnimator() = together(
        fade(viewStore.processingIndicator, 0f),
        if (showSuccess) fade(viewStore.animationScrim, 1f) else null,
        if (showSuccess) fade(viewStore.animationIcon, 1f) else null,
    )

    override fun onAnimationEnd() {
        hide(viewStore.processingIndicator)
        if (showSuccess) listOf(viewStore.animationScrim, viewStore.animationIcon).forEach { it?.alpha = 1f }
    }
}

/** Shows the hold-still chip and fills the ring over [holdStillTime] milliseconds. */
class ShowHoldStillAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    var holdStillTime = 1500L

    override fun onAnimationStart() {
        show(viewStore.progressChip, viewStore.processingIndicator)
        viewStore.progressChip?.alpha = 1f
        viewStore.processingIndicator?.apply {
            alpha = 1f
            isIndeterminate = false
            progress = 0
        }
    }

    override fun createAnimator(): Animator? = viewStore.processingIndicator?.let { indicator ->
        ValueAnimator.ofInt(0, indicator.max).setDuration(holdStillTime).apply {
            addUpdateListener { indicator.progress = it.animatedValue as Int }
        }
    }

    override fun onAnimationEnd() {
        viewStore.processingIndicator?.let { it.progress = it.max }
    }
}

/** Hides the hold-still chip and ring. */
class HideHoldStillAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) : AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = together(fade(viewStore.progressChip, 0f), fade(viewStore.processingIndicator, 0f))
    override fun onAnimationEnd() = hide(viewStore.progressChip, viewStore.processingIndicator)
}

/** Shows the card outline and the card side to present ([credentialPart]). */
class ShowCardOverlayAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) : AnimationBase<IDViewStore>(viewStore, lifecycle) {
    var credentialPart = IxrerexCredentialPart.FRONT

    override fun onAnimationStart() {
        viewStore.cardAnimationView?.rotationY = if (credentialPart == IxrerexCredentialPart.BACK) 180f else 0f
        show(viewStore.cardOutlineOverlay, viewStore.cardAnimationView)
    }

    override fun createAnimator() = together(fade(viewStore.cardOutlineOverlay, 1f), fade(viewStore.cardAnimationView, 1f))
    override fun onAnimationEnd() = listOf(viewStore.cardOutlineOverlay, viewStore.cardAnimationView).forEach { it?.alpha = 1f }
}

/** Hides the card outline and card. */
class HideCardOverlayAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) : AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = together(fade(viewStore.cardOutlineOverlay, 0f), fade(viewStore.cardAnimationView, 0f))
    override fun onAnimationEnd() = hide(viewStore.cardOutlineOverlay, viewStore.cardAnimationView)
}

/**
 * Tilts the card outline to [targetAngle]; step 1 is reported when the outline has tilted. The
 * border is green once aligned, else the customization's unaligned stroke color.
 */
class ShowTiltCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) : AnimationBase<IDViewStore>(viewStore, lifecycle) {
    var targetAngle = 0f
        set(value) {
            field = value
            // a running tilt follows the new target
            if (viewStore.cardOutlineOverlay?.visibility == View.VISIBLE && !tilting) viewStore.cardOutlineOverlay?.setTilt(value)
        }
    private var tilting = false

    fun showTiltedCardAlignedBorder() = setBorder(Color.GREEN)

    fun showTiltedCardUnalignedBorder() = setBorder(viewStore.customization[com.ixrerex.core.R.attr.ixrerex_id_unaligned_stroke] ?: Color.WHITE)

    private fun setBorder(color: Int) {
        viewStore.cardOutlineOverlay?.apply {
            setBorderColor(color)
            invalidate()
        }
    }

    override fun onAnimationStart() {
        show(viewStore.cardOutlineOverlay)
        viewStore.cardOutlineOverlay?.alpha = 1f
        showTiltedCardUnalignedBorder()
        tilting = true
    }

    override fun createAnimator(): Animator? = viewStore.cardOutlineOverlay?.let { overlay ->
        ObjectAnimator.ofFloat(overlay, View.ROTATION_X, 0f, targetAngle).setDuration(DURATION * 2)
            .apply { doOnEnd { tilting = false } }
    }

    override fun onAnimationEnd() {
        tilting = false
        viewStore.cardOutlineOverlay?.setTilt(targetAngle)
        intermediate(1)
    }
}

/**
 * Puts the card outline back flat and hides it at once: no animator, so an animation that plays it from
 * its own start (the card flip of FlipToBackLifecycle) is not replaced and still ends.
 */
class HideTiltCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) : AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun createAnimator(): Animator? = null

    override fun onAnimationEnd() {
        viewStore.cardOutlineOverlay?.setTilt(0f)
        hide(viewStore.cardOutlineOverlay)
    }
}

/** Turns the card over to show that the back side comes next. */
class FlipCardAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) : AnimationBase<IDViewStore>(viewStore, lifecycle) {
    override fun onAnimationStart() {
        show(viewStore.cardAnimationView)
        viewStore.cardAnimationView?.apply { alpha = 1f; rotationY = 0f }
    }

    override fun createAnimator(): Animator? = viewStore.cardAnimationView?.let {
        ObjectAnimator.ofFloat(it, View.ROTATION_Y, 0f, 180f).setDuration(DURATION * 2)
    }

    override fun onAnimationEnd() {
        viewStore.cardAnimationView?.rotationY = 180f
    }
}
