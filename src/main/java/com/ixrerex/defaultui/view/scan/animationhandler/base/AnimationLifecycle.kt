package com.ixrerex.defaultui.view.scan.animationhandler.base

/** Hooks of one played animation; every hook does nothing unless a lifecycle overrides it. */
interface AnimationLifecycle {
    /** True cancels the running animations before this one plays. */
    val cancelCurrent: Boolean
        get() = false

    /** Delay before the animation (and [onStart]) begins, in ms. */
    val startDelay: Long
        get() = 0L

    fun shouldPlay(): Boolean = true

    fun onPrepare() {}

    fun onStart() {}

    /** Called when the animation reaches its intermediate step [step] (1 = first). */
    fun onIntermediate(step: Int) {}

    fun onEnd() {}

    /** The lifecycle of animations played without one. */
    object None : AnimationLifecycle
}
