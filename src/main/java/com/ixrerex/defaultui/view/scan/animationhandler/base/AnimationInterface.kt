package com.ixrerex.defaultui.view.scan.animationhandler.base

import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase

/** Plays the scan screen's animations on the views found in its container. */
interface AnimationInterface {
    fun init(containerView: View, customization: Map<Int, Int?>)
    fun cancelCurrentAnimations()
    fun destroy()
    fun <T : AnimationBase<*>> getAnimation(clazz: Class<T>, animationLifecycle: AnimationLifecycle = DefaultAnimationLifecycle): T?
    fun <T : AnimationBase<*>> playAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle = DefaultAnimationLifecycle,
        configure: (T.() -> Unit)? = null
    )
}

/** The lifecycle of an animation played without one: all defaults. */
object DefaultAnimationLifecycle : AnimationLifecycle
