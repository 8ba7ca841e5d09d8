package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.sdk.enums.IxrerexCredentialPart

/** Shows the card animation (its back for [credentialPart] BACK) inside the card outline. */
class ShowCardOverlayAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    var credentialPart: IxrerexCredentialPart = IxrerexCredentialPart.FRONT

    private fun side() {
        viewStore.cardAnimationView?.rotationY = if (credentialPart == IxrerexCredentialPart.BACK) 180f else 0f
    }

    override fun createAnimator() = run {
        side()
        together(fade(viewStore.cardAnimationView, true), fade(viewStore.cardOutlineOverlay, true))
    }

    override fun applyEnd() {
        side()
        setShown(viewStore.cardAnimationView, true)
        setShown(viewStore.cardOutlineOverlay, true)
    }
}
