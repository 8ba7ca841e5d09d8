/*
 * Extends the base handler for ID card scans with an IDViewStore that adds the card animation
 * view, the card outline overlay and the chip guideline. Each override calls the base first and
 * then handles these extra views. Animations are built with the ID store when their class accepts
 * it.
 */
package com.ixrerex.defaultui.view.scan.animationhandler

import android.graphics.Color
import android.view.View

import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.CardOverlayView
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.resetRotation

class IDAnimationHandler : AnimationHandler() {

    /**
     * Because the base property is open, the base init, destroy and getAnimation also use this
     * IDViewStore.
     */
    override val viewStore = IDViewStore()

    override fun cancelCurrentAnimations() {
        // After the base cancel, view animations on the icon and the card are cleared and their
        // rotation reset, so a cut-off rotation does not leave them turned.
        super.cancelCurrentAnimations()
        listOf(
            viewStore.animationIcon,
            viewStore.cardAnimationView
        ).forEach {
            it?.clearAnimation()
            it?.resetRotation()
        }
    }

    override fun destroy() {
        super.destroy()
        viewStore.apply {
            cardAnimationView?.clearAnimation()
            cardAnimationView = null
            cardOutlineOverlay = null
            chipGuideline = null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : AnimationBase<*>> getAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle
    ): T? {
        // Tries an (IDViewStore, AnimationLifecycle) constructor first. If that fails, the base
        // lookup runs with the same store, so classes taking a plain ViewStore still work.
        return try {
            clazz.getDeclaredConstructor(
                IDViewStore::class.java,
                AnimationLifecycle::class.java
            ).newInstance(viewStore, animationLifecycle)
        } catch (e: Exception) {
            return super.getAnimation(clazz, animationLifecycle)
        }
    }

    override fun init(containerView: View, customization: Map<Int, Int?>) {
        super.init(containerView, customization)
        viewStore.apply {
            cardAnimationView =
                containerView.findViewById(R.id.iv_card_animation)
            cardOutlineOverlay =
                containerView.findViewById<CardOverlayView?>(R.id.card_overlay)?.apply {
                    // Border colour comes from customization under the unaligned stroke attribute
                    // and falls back to white when the key is missing or maps to null.
                    setBorderColor(
                        customization[com.ixrerex.core.R.attr.ixrerex_id_unaligned_stroke] ?: Color.WHITE
                    )
                }
            chipGuideline =
                containerView.findViewById(R.id.chipGuideline)
            this.customization = customization
        }
    }

}
