/*
 * Runs the scan screen's animations. playAnimation builds an AnimationBase subclass by reflection
 * around the shared ViewStore, lets the caller configure it, asks it for an Animator and plays
 * that as the single current AnimatorSet. When animations are off or no Animator is produced, it
 * applies the animation at once instead. init must run first to fill the ViewStore from the
 * container layout, destroy releases those views, and one lock guards the current set.
 */
package com.ixrerex.defaultui.view.scan.animationhandler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.View

import androidx.core.animation.addListener
import androidx.core.graphics.ColorUtils

import com.ixrerex.commons.log.Log
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationInterface
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

open class AnimationHandler : AnimationInterface {

    /**
     * Subclasses override this with a larger store, and because the property is open, every base
     * method here reads the override.
     */
    open val viewStore: ViewStore = ViewStore()

    /**
     * Only one set is tracked at a time; starting a new one replaces it.
     */
    private var scanAnimatorSet: AnimatorSet? = null
    private val scanAnimatorLock = Any()

    private fun playNewAnimation(animation: Animator, configuration: AnimationBase<*>) {
        // A lone Animator is wrapped in a one-child set so the listener wiring below can always
        // use childAnimations; with one child, both the start and the end callbacks attach to it.
        val animatorSet = when (animation) {
            is AnimatorSet -> animation
            else -> AnimatorSet().apply {
                playSequentially(animation)
            }
        }
        synchronized(scanAnimatorLock) {
            // A previous set that is still running has its listeners removed before it is ended,
            // so its configuration.end callback does not fire when it is cut off; a set that has
            // already finished is just replaced.
            scanAnimatorSet?.takeIf { it.isRunning }.also {
                it?.childAnimations?.forEach { childAnimation ->
                    with(childAnimation) {
                        removeAllListeners()
                        end()
                    }
                }
                it?.apply {
                    removeAllListeners()
                    end()
                }
            }
        }
        // Start callback on the first child, end callback on the last child (or on the set itself if it has none)
        (animatorSet.childAnimations.firstOrNull() ?: animatorSet)
            .addListener(onStart = { configuration.start() })
        (animatorSet.childAnimations.lastOrNull() ?: animatorSet)
            .addListener(onEnd = { configuration.end() })
        // Starting and storing happen under the same lock so cancelCurrentAnimations never sees a
        // started set that is not yet recorded.
        synchronized(scanAnimatorLock) {
            animatorSet.start()
            scanAnimatorSet = animatorSet
        }
    }

    /**
     * Hook for subclasses to move views once init has bound them; it does nothing here.
     */
    open fun updateAnimationViewPosition(containerView: View) {}

    /**
     * Resolves the theme's scan view foreground colour and uses it as the indicator track with
     * alpha 255 * 0.4 = 102. It needs context and processingIndicator, so init calls it only after
     * binding them.
     */
    private fun setProcessingTrackColor() {
        val typedValue = TypedValue()
        viewStore.context?.theme?.resolveAttribute(
            R.attr.ixrerex_scanview_foreground,
            typedValue,
            true
        )
        // add 40% opacity of foreground color to this color
        viewStore.processingIndicator?.trackColor =
            ColorUtils.setAlphaComponent(typedValue.data, (255 * 0.4f).toInt())
    }

    override fun init(containerView: View, customization: Map<Int, Int?>) {
        // The store is filled first because setProcessingTrackColor and
        // updateAnimationViewPosition both read it.
        with(viewStore) {
            context = containerView.context
            scanView =
                containerView.findViewById(R.id.scanView)
            cameraSwitchButton =
                containerView.findViewById(R.id.btn_switchCamera)
            helpButton =
                containerView.findViewById(R.id.btn_help)
            shutterButton =
                containerView.findViewById(R.id.btn_shutter)
            progressChip =
                containerView.findViewById(R.id.progressChip)
            rotatingAnimationGroup =
                containerView.findViewById(R.id.rotating_target_animation_group)
            animationScrim =
                containerView.findViewById(R.id.iv_animation_scrim)
            animationIcon =
                containerView.findViewById(R.id.iv_animation_icon)
            plusIcon =
                containerView.findViewById(R.id.iv_plus_icon)
            processingIndicator =
                containerView.findViewById(R.id.cpi_processing)
            enableButtons(true)
            enableExtraction(true)
        }
        setProcessingTrackColor()
        updateAnimationViewPosition(containerView)
    }

    /**
     * Cancel and remove all running [Animator]s and [AnimatorSet]s
     */
    override fun cancelCurrentAnimations() {
        // Unlike the replacement in playNewAnimation, end() runs here before the listeners are
        // removed, so the cancelled animation's configuration.end callback still fires. Update
        // listeners on ValueAnimators are dropped as well.
        synchronized(scanAnimatorLock) {
            scanAnimatorSet?.also {
                it.childAnimations.forEach { childAnimation ->
                    with(childAnimation) {
                        end()
                        removeAllListeners()
                        if (childAnimation is ValueAnimator) {
                            childAnimation.removeAllUpdateListeners()
                        }
                    }
                }
                it.end()
                it.removeAllListeners()
            }
            // The set is cleared even when nothing was stored, so repeated cancels do nothing
            // more.
            scanAnimatorSet = null
        }
    }

    override fun destroy() {
        // Animations are stopped before the views they may still touch are released.
        cancelCurrentAnimations()
        viewStore.apply {
            context = null
            helpButton = null
            shutterButton = null
            cameraSwitchButton = null
            scanView = null
            animationScrim = null
            animatedDrawable?.clearAnimationCallbacks()
            animatedDrawable = null
            animationIcon = null
            plusIcon = null
            // The indicator is left indeterminate and fully transparent before its reference is
            // dropped.
            processingIndicator?.run {
                isIndeterminate = true
                alpha = 0f
            }
            processingIndicator = null
            progressChip = null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : AnimationBase<*>> getAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle
    ): T? {
        // Needs a constructor declared with exactly (ViewStore, AnimationLifecycle). Any failure
        // to find or call it yields null, which playAnimation treats as nothing to play.
        return try {
            (clazz.getDeclaredConstructor(
                ViewStore::class.java,
                AnimationLifecycle::class.java
            ).newInstance(viewStore, animationLifecycle))
        } catch (e: Exception) {
            null
        }

    }

    override fun <T : AnimationBase<*>> playAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle,
        configure: (T.() -> Unit)?
    ) {
        // When shouldPlay is false, nothing is built and the current animation keeps running.
        if (!animationLifecycle.shouldPlay()) {
            Log.v("Animations", "Should not play animation ${clazz.simpleName}")
            return
        }
        Log.v("Animations", "Play ${clazz.simpleName}")
        // configure runs before prepare, so prepare sees whatever the caller set on the instance.
        getAnimation(clazz, animationLifecycle)?.also { animation ->
            configure?.invoke(animation)
            // This cancel is separate from the replacement in playNewAnimation; it ends the old
            // set with its listeners still attached.
            if (animationLifecycle.cancelCurrent) {
                cancelCurrentAnimations()
            }
            val animator = animation.prepare()
            // When device animations are disabled or prepare returns null, start and end are
            // called back to back, so the animation's hooks still run without any frames.
            if (deviceUtil.areAnimationsEnabled(viewStore.context) && animator != null) {
                playNewAnimation(animator, animation)
            } else {
                animation.run {
                    start()
                    end()
                }
            }
        }
    }

}
