/*
 * Handles the flip-to-back step. After a 900 ms start delay it hides the tilt card, hides
 * hold-still, clears the guide text and shows the flip prompt. At end it switches to the current
 * scan prompt, moves to CenteredScanState and shows the scan UI.
 */
package ixrerex.scanui

import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideTiltCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

class FlipToBackLifecycle(
    private val owner: IDScanStateHandler
) : AnimationLifecycle {

    override val startDelay: Long
        get() = 900L

    override fun onStart() {
        owner.animationHandler.playAnimation(
            HideTiltCardAnimation::class.java,
            ScanStateVisibilityLifecycle(owner)
        )

        IDScanStateHandler.hideHoldStill(owner, 2)
        owner.updateGuideText(0)
        owner.showPrompt(R.string.ixrerex_id_scan_prompt_flip_to_back)
    }

    override fun onEnd() {
        super.onEnd()

        owner.updateGuideText(0)

        val promptResId = owner.getScanPromptResId()
        // When there is no scan prompt id, or showPrompt returns null, promptView goes through
        // fadeAndScaleTo with zero duration, so the change applies at once.
        if (promptResId == null || owner.showPrompt(promptResId.toInt()) == null) {
            owner.promptView?.fadeAndScaleTo(4, duration = 0L)
        }

        // The transition comes after the prompt has been updated.
        owner.transitionTo(CenteredScanState)
        owner.showScanUiElements()
    }
}
