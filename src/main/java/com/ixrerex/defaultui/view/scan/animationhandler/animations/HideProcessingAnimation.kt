package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Hides the processing indicator and gives the buttons and the extraction back. */
class HideProcessingAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    override fun createAnimator() = together(fade(viewStore.processingIndicator, false), fade(viewStore.progressChip, false))

    override fun applyEnd() {
        setShown(viewStore.processingIndicator, false)
        setShown(viewStore.progressChip, false)
        viewStore.enableButtons(true)
        viewStore.enableExtraction(true)
    }
}
