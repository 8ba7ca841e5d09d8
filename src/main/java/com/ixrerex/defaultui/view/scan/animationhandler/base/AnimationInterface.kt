package com.ixrerex.defaultui.view.scan.animationhandler.base

import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase

interface AnimationInterface {
    fun init(containerView: View, customization: Map<Int, Int?>)

    fun cancelCurrentAnimations()

    fun destroy()

    fun <T : AnimationBase<*>> getAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle = AnimationLifecycle.None
    ): T?

    fun <T : AnimationBase<*>> playAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle = AnimationLifecycle.None,
        configure: ((T) -> Unit)? = null
    )
}
