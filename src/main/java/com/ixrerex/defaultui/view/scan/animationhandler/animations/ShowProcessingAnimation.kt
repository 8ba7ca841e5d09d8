package com.ixrerex.defaultui.view.scan.animationhandler.animations

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/** Shows the spinning processing indicator; extraction goes on only with [enableExtraction]. */
class ShowProcessingAnimation(viewStore: ViewStore, lifecycle: AnimationLifecycle) :
    AnimationBase<ViewStore>(viewStore, lifecycle) {
    var enableExtraction: Boolean = false

    override fun createAnimator() = run {
        viewStore.enableExtraction(enableExtraction)
        viewStore.enableButtons(false)
        viewStore.processingIndicator?.isIndeterminate = true
        together(fade(viewStore.processingIndicator, true), fade(viewStore.progressChip, true))
    }

    override fun applyEnd() {
        viewStore.enableExtraction(enableExtraction)
        viewStore.enableButtons(false)
        viewStore.processingIndicator?.isIndeterminate = true
        setShown(viewStore.processingIndicator, true)
        setShown(viewStore.progressChip, true)
    }
}
