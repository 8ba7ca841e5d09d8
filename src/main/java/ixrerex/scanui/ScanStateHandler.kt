/*
 * Tracks scan and detail states and turns each scan-state change into prompt, subtitle and
 * animation updates on views the caller assigns. A caller sets context, promptView, subtitleView
 * and scanFragment, then drives transitionTo; missing views or context make those steps silently
 * do nothing. transitionTo records the previous state, then applyScanState picks view changes per
 * state type. Subclasses can veto transitions and add UI behaviour through the open hooks.
 */
package ixrerex.scanui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.AppCompatTextView
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.AnimationHandler
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowProcessingAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.sdk.enums.IxrerexScanMode
import kotlin.math.max

open class ScanStateHandler(animationInterface: AnimationHandler) :
    StateRestorable {

    /**
     * The no-argument constructor builds a fresh AnimationHandler for this handler.
     */
    val animationHandler: AnimationHandler = animationInterface

    constructor() : this(
        animationInterface = AnimationHandler()
    )

    /**
     * Holds the state current before the latest accepted transition; null until two transitions or
     * a restore.
     */
    @JvmField var lastScanState: ScanState? = null
    var currentScanState: ScanState? = null

    @JvmField var lastDetailState: DetailState? = null
    var currentDetailState: DetailState? = null

    var promptView: AppCompatTextView? = null
    @JvmField var subtitleView: AppCompatTextView? = null
    @JvmField var context: Context? = null
    /**
     * Its scan part's mode selects which prompt text getScanPromptResId returns.
     */
    var scanFragment: ScanPartSource? = null

    /**
     * Synchronized on this handler, as are setState and applyScanState, so concurrent transitions
     * cannot interleave the last/current updates.
     */
    @Synchronized
    fun transitionTo(newScanState: ScanState) {
        if (!canTransitionTo(newScanState)) {
            Log.w(
                "Animations",
                "Can not transition from $currentScanState to $newScanState -> skipping.. "
            )
            return
        }

        Log.v("Animations", "Scan state transition $currentScanState -> $newScanState")

        // The previous state is saved before it is overwritten, so lastScanState always holds the
        // one just replaced.
        lastScanState = currentScanState
        currentScanState = newScanState

        applyScanState(newScanState)
    }

    /**
     * Accepts every transition here; subclasses override it to reject transitions, which
     * transitionTo then logs and skips.
     */
    open fun canTransitionTo(newScanState: ScanState): Boolean {
        return true
    }

    open fun reset() {}

    @Synchronized
    override fun setState(newState: DetailState) {
        lastDetailState = currentDetailState
        currentDetailState = newState
    }

    /**
     * Restores only the scan states from their nested bundles, passing null on when the bundle or
     * entry is absent; detail states are left as they are.
     */
    override fun restoreState(state: Bundle?) {
        lastScanState = ScanState.restore(state?.getBundle(KEY_LAST_SCAN_STATE))

        currentScanState = ScanState.restore(state?.getBundle(KEY_CURRENT_SCAN_STATE))
    }

    @Synchronized
    open fun applyScanState(scanState: ScanState) {
        when (scanState) {
            is FinishScanState -> {
                subtitleView?.fadeAndScaleTo(View.INVISIBLE)
                animationHandler.cancelCurrentAnimations()
            }
            is FallbackCard -> {
                showScanUiElements()
            }
            is StartCard -> {
                // When showPrompt returns null because context or promptView is missing, the elvis
                // falls through and hides promptView if one exists; a null resource id also hides
                // it.
                getScanPromptResId()?.run { showPrompt(this) } ?:
                promptView?.fadeAndScaleTo(View.INVISIBLE)
            }
            NoneScanState -> animationHandler.cancelCurrentAnimations()
            else -> {}
        }
    }

    /**
     * Returns null when there is no scan fragment, no scan part, or a mode without a prompt.
     */
    fun getScanPromptResId(): Int? {
        return when (scanFragment?.scanPart?.scanMode) {
            IxrerexScanMode.ID -> R.string.ixrerex_id_scan_prompt_center_id

            IxrerexScanMode.BARCODE -> R.string.ixrerex_id_scan_prompt_zoom_barcode

            IxrerexScanMode.FACE -> R.string.ixrerex_liveness_prompt_no_target

            IxrerexScanMode.IDENTITY -> R.string.ixrerex_identity_scan_prompt_initial

            else -> null
        }
    }

    /**
     * Shows the prompt text, returns null if there is no context or prompt view
     */
    fun showPrompt(promptResId: Int): Unit? {
        val ctx = context
        val promptTextView = promptView

        if (ctx != null && promptTextView != null) {
            val promptText = ctx.getString(promptResId)

            // The view is faded in even for empty text; only non-empty text replaces the old text
            // and is focused and announced.
            promptTextView.fadeAndScaleTo(View.VISIBLE)

            if (promptText.isNotEmpty()) {
                promptTextView.text = promptText
                promptTextView.requestFocus()
                promptTextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                promptTextView.announceForAccessibility(promptTextView.text)
            }
            return Unit
        }
        return null
    }

    open fun showScanUiElements() {
        Log.v(TAG, "showScanUiElementsIfRequired")
    }

    /**
     * Passes enabled as enableExtraction in the configuration block handed to playAnimation.
     */
    fun setProcessingAnimationEnabled(enabled: Boolean) {
        animationHandler.playAnimation(
            ShowProcessingAnimation::class.java
        ) {
            enableExtraction = enabled
        }
    }

    /**
     * Without a context every spacing falls back to 0, so only the 18% term sets the margin.
     */
    fun updateLayoutMargins(containerStart: Int, containerEnd: Int) {
        val context = this.context
        val res = context?.resources

        val horizontalSpacing = res
            ?.getDimensionPixelSize(R.dimen.ixrerex_padding_medium) ?: 0

        subtitleView?.setPaddingRelative(
            /* start = */ horizontalSpacing,
            /* top = */ 0,
            /* end = */ horizontalSpacing,
            /* bottom = */ 0
        )

        val closeButtonHeight = res?.getDimensionPixelSize(R.dimen.ixrerex_ic_clear_width) ?: 0
        val topSpacing = res?.getDimensionPixelSize(R.dimen.ixrerex_padding_medium) ?: 0
        // Example: a container from 100 to 1100 gives a 1000 px height and topMargin 180; if close
        // button plus padding sum to 40, max keeps 180.
        val minSpacingToCloseButton = closeButtonHeight + topSpacing

        // Make 18% of the scan view height
        val topMargin = ((containerEnd - containerStart) * 0.18f).toInt()
        (subtitleView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = max(
            /* a = */ topMargin,
            /* b = */ minSpacingToCloseButton
        )
    }

    companion object {
        private const val KEY_LAST_SCAN_STATE = "lastScanState"
        private const val KEY_CURRENT_SCAN_STATE = "currentScanState"
        private const val TAG = "ScanStateHandler"
    }
}
