package com.ixrerex.defaultui.view.scan.animationhandler.base

/** Hooks of one played animation; every member has a default so users override only what they need. */
interface AnimationLifecycle {
    /** Whether the running animation is cancelled before this one plays. */
    val cancelCurrent: Boolean get() = false

    /** Milliseconds between the request and the animation's start. */
    val startDelay: Long get() = 0L

    fun shouldPlay(): Boolean = true
    fun onPrepare() {}
    fun onStart() {}
    fun onIntermediate(step: Int) {}
    fun onEnd() {}
}
