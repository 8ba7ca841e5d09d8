package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore

/**
 * Ends the ID processing: hides the processing indicator and the scan indicator; with [showSuccess]
 * the success icon is shown over the scrim.
 */
class HideIDProcessingAnimation(viewStore: IDViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<IDViewStore>(viewStore, lifecycle) {
    var showSuccess: Boolean = false

    override fun createAnimator() = together(
        fade(viewStore.processingIndicator, false),
        fade(viewStore.progressChip, false),
        fade(viewStore.rotatingAnimationGroup, false),
        if (showSuccess) fade(viewStore.animationScrim, true) else null,
        if (showSuccess) fade(viewStore.animationIcon, true) else null
    )

    override fun applyEnd() {
        setShown(viewStore.processingIndicator, false)
        setShown(viewStore.progressChip, false)
        setShown(viewStore.rotatingAnimationGroup, false)
        if (showSuccess) {
            setShown(viewStore.animationScrim, true)
            setShown(viewStore.animationIcon, true)
        }
    }
}
