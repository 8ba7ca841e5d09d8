/*
 * Maps liveness detail states and scan states to on-screen prompt strings, building on
 * ScanStateHandler with a LivenessAnimationHandler. Each override calls the base class first and
 * then picks a prompt, so the log line in setState reads whatever the base recorded for the
 * transition.
 */
package ixrerex.scanui

import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.LivenessAnimationHandler

class LivenessScanPromptHandler : ScanStateHandler(LivenessAnimationHandler()) {
    override fun setState(detailState: DetailState) {
        super.setState(detailState)
        Log.v("Animations", "Positioning $lastDetailState -> $currentDetailState")
        when (detailState) {
            NoTarget -> showPrompt(R.string.ixrerex_liveness_prompt_no_target)
            KeepCentered -> showPrompt(R.string.ixrerex_liveness_prompt_keep_centered)
            // Holding still cancels any running animation before the prompt changes, so guidance
            // animations left over from an earlier state stop while the user keeps position.
            KeepStill -> {
                animationHandler.cancelCurrentAnimations()
                showPrompt(R.string.ixrerex_liveness_prompt_keep_still)
            }
            KeepUpright -> showPrompt(R.string.ixrerex_liveness_prompt_keep_upright)
            TiltUp -> showPrompt(R.string.ixrerex_liveness_prompt_tilt_up)
            TiltDown -> showPrompt(R.string.ixrerex_liveness_prompt_tilt_down)
            TiltLeft -> showPrompt(R.string.ixrerex_liveness_prompt_tilt_left)
            TiltRight -> showPrompt(R.string.ixrerex_liveness_prompt_tilt_right)
            MoveAway -> showPrompt(R.string.ixrerex_liveness_prompt_move_away)
            TooFar -> showPrompt(R.string.ixrerex_liveness_prompt_too_far)
            SuccessAnotherScan -> showPrompt(R.string.ixrerex_liveness_prompt_success_another_scan)
        }
    }

    override fun applyScanState(scanState: ScanState) {
        super.applyScanState(scanState)
        // Only NoneScanState and FallbackCard change the prompt here; any other scan state leaves
        // the current text as it is.
        when (scanState) {
            // With no scan state, the ID-scan capture-success text is shown rather than a liveness
            // string.
            NoneScanState -> showPrompt(R.string.ixrerex_id_scan_prompt_capture_success)
            is FallbackCard -> showPrompt(R.string.ixrerex_identity_scan_prompt_initial)
            else -> {}
        }
    }
}
