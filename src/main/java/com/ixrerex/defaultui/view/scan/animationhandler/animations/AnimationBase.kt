package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/**
 * One scan-screen animation on the views of [viewStore]. AnimationHandler calls prepare() (the animator,
 * null for none), then start() and end() as it begins and finishes (at once when animations are off);
 * each forwards to [lifecycle]. end() also puts the views in their final state and reports the
 * intermediate steps the animation did not reach.
 */
abstract class AnimationBase<V : ViewStore>(val viewStore: V, val lifecycle: AnimationLifecycle) {
    private var reachedStep = 0

    /** Number of intermediate steps the animation reports. */
    protected open val intermediateSteps: Int get() = 0

    fun prepare(): Animator? {
        lifecycle.onPrepare()
        return createAnimator()?.also { it.startDelay = lifecycle.startDelay }
    }

    protected abstract fun createAnimator(): Animator?

    /** The views as they are when the animation is over. */
    protected abstract fun applyEnd()

    fun start() = lifecycle.onStart()

    fun end() {
        applyEnd()
        reach(intermediateSteps)
        lifecycle.onEnd()
    }

    protected fun reach(step: Int) {
        while (reachedStep < step) {
            reachedStep++
            lifecycle.onIntermediate(reachedStep)
        }
    }

    /** Reports [step] once [animator] ends. */
    protected fun Animator.reachingStep(step: Int): Animator = apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = reach(step)
        })
    }

    companion object {
        const val DURATION = 300L

        /** Fades [view] in or out (hidden as INVISIBLE at the end); null without a view. */
        fun fade(view: View?, show: Boolean, duration: Long = DURATION): Animator? {
            view ?: return null
            if (show) view.visibility = View.VISIBLE
            return ObjectAnimator.ofFloat(view, View.ALPHA, if (show) 1f else 0f).apply {
                this.duration = duration
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = setShown(view, show)
                })
            }
        }

        fun setShown(view: View?, show: Boolean) {
            view ?: return
            view.alpha = if (show) 1f else 0f
            view.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }

        /** The given animators together (null when none is left). */
        fun together(vararg animators: Animator?): Animator? =
            animators.filterNotNull().takeIf { it.isNotEmpty() }?.let { AnimatorSet().apply { playTogether(it) } }

        fun sequence(vararg animators: Animator?): Animator? =
            animators.filterNotNull().takeIf { it.isNotEmpty() }?.let { AnimatorSet().apply { playSequentially(it) } }
    }
}
