package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/**
 * One animation of the scan screen. The handler calls [prepare] for the animator, then [start] and
 * [end] around it (both at once when animations are off): the views take their start and end
 * states there, so they are right either way.
 */
abstract class AnimationBase<V : ViewStore>(
    val viewStore: V,
    val animationLifecycle: AnimationLifecycle,
) {
    /** The animator to play, null for a change of state only. */
    protected abstract fun createAnimator(): Animator?

    protected open fun onAnimationStart() {}
    protected open fun onAnimationEnd() {}

    fun prepare(): Animator? {
        animationLifecycle.onPrepare()
        return createAnimator()?.apply { startDelay = animationLifecycle.startDelay }
    }

    fun start() {
        onAnimationStart()
        animationLifecycle.onStart()
    }

    fun end() {
        onAnimationEnd()
        animationLifecycle.onEnd()
    }

    protected fun intermediate(step: Int) = animationLifecycle.onIntermediate(step)

    protected fun fade(view: View?, to: Float, duration: Long = DURATION): Animator? =
        view?.let { ObjectAnimator.ofFloat(it, View.ALPHA, to).setDuration(duration) }

    protected fun show(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }

    protected fun hide(vararg views: View?) = views.forEach {
        it?.alpha = 0f
        it?.visibility = View.INVISIBLE
    }

    companion object {
        const val DURATION = 300L
    }
}
