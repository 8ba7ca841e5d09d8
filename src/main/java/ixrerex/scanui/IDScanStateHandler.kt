/*
 * Drives the UI of an ID-card scan screen through coarse scan states and finer detail states,
 * playing the matching animations and prompts for each. restoreState and reset rebuild the scan
 * state from a Bundle and replay it. canTransitionTo decides which scan-state changes are legal.
 * applyScanState reacts to each accepted scan state, and setState reacts to positioning feedback.
 * Both of these are synchronized and read and write the shared currentScanState, lastScanState and
 * currentDetailState. The companion helpers set fields on animation instances through the blocks
 * handed to playAnimation, or play hide animations on a given handler.
 */
package ixrerex.scanui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.IDAnimationHandler
import com.ixrerex.defaultui.view.scan.animationhandler.animations.FlipCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideCardOverlayAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideHoldStillAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideIDProcessingAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideProcessingAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideScanIndicatorAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideTiltCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowCardOverlayAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowHoldStillAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowScanIndicatorAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowTiltCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode

class IDScanStateHandler : ScanStateHandler(IDAnimationHandler()) {

    override fun restoreState(bundle: Bundle?) {
        // Reads the nested bundles stored under these two keys, then lets reset replay the
        // restored state on screen.
        currentScanState = IDScanState.restore(bundle?.getBundle("currentScanState"))
        lastScanState = IDScanState.restore(bundle?.getBundle("lastScanState"))
        reset()
    }

    /**
     * Returns the UI to its latest relevant state
     */
    override fun reset() {
        // The start card goes back to no state, the tilt card to the card overlay, anything else to the last state
        currentScanState?.let {
            // The current state is changed before transitionTo runs so that the replayed state is
            // legal by canTransitionTo's rules. For example, a saved TiltCard leaves
            // CardOverlayScanState as current, which canTransitionTo accepts before TiltCard. A
            // saved StartCard leaves null, the only state StartCard may follow.
            currentScanState = when (it) {
                is StartCard -> null
                is TiltCard -> CardOverlayScanState
                else -> lastScanState
            }
            transitionTo(it)
        }
    }

    /**
     * Only NoneScanState, and any state not listed, is always refused; FallbackCard is always
     * accepted. TiltCard may follow itself, so repeated tilt updates reach applyScanState's
     * TiltCard branch as updates. FinishScanState is only reachable from ProcessingScanState.
     */
    override fun canTransitionTo(next: ScanState): Boolean =
            when (next) {
                NoneScanState -> false
                is StartCard -> currentScanState == null
                CardOverlayScanState -> currentScanState is StartCard || currentScanState is FallbackCard
                is TiltCard -> currentScanState == CardOverlayScanState || currentScanState is TiltCard
                CapturedScanState ->
                    currentScanState == CardOverlayScanState || currentScanState is TiltCard
                CenteredScanState -> currentScanState == CapturedScanState || currentScanState is FallbackCard
                ProcessingScanState -> currentScanState == CardOverlayScanState || currentScanState == CenteredScanState || currentScanState is TiltCard

                is FallbackCard -> true
                is FinishScanState -> currentScanState is ProcessingScanState
                else -> false
            }

    /**
     * A non-zero resId is shown as given, and 0 asks getGuideTextResId for a text. If that also
     * yields 0, for example because no DocumentScanPart is attached, the text is emptied and the
     * background dropped. The chip style is applied first, so an emptied text also loses the chip
     * background.
     */
    fun updateGuideText(resId: Int) {
        // Only document parts and manually captured paper documents get the chip look
        if (getIdScanFragment()?.credentialSubPart == IxrerexCredentialPart.DOCUMENT ||
            ((getIdScanFragment()?.document as? IxrerexPhysicalDocument)?.variant == IxrerexDocumentVariant.PAPER &&
                getIdScanFragment()?.scanPart?.scanMode == IxrerexScanMode.MANUAL)
        ) {
            applyGuideTextStyle()
        }
        val id = if (resId != 0) resId else getGuideTextResId(
            getIdScanFragment()?.credentialSubPart)
        subtitleView?.apply {
            if (id != 0) {
                text = this@IDScanStateHandler.context?.getString(id)
            } else {
                text = ""
                background = null
            }
        }
    }

    /**
     * Applies the chip look to the guide text and lets it wrap its content
     */
    @SuppressLint("ResourceType")
    private fun applyGuideTextStyle() {
        // Has no effect while subtitleView is null; otherwise the view shrinks to its content and
        // its bottom-to-top constraint is cleared to -1.
        subtitleView?.also { text ->
            (text.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                bottomToTop = -1
            }
            // Each attribute is read from the rounded chip style, and each has a fallback when the
            // style does not set it.
            val attrs = intArrayOf(
                android.R.attr.textAppearance, android.R.attr.textAlignment, android.R.attr.textColor, android.R.attr.background,
                android.R.attr.paddingStart, android.R.attr.paddingEnd, android.R.attr.paddingTop, android.R.attr.paddingBottom)

            // use the current theme's foreground color as default value
            val typedValue = TypedValue()
            val theme = text.context?.theme
            // If the attribute does not resolve, typedValue.data stays 0 and that becomes the
            // fallback text color.
            theme?.resolveAttribute(R.attr.ixrerex_scanview_bubble_foreground, typedValue, true)

            @ColorInt
            val defaultColor = typedValue.data
            // obtainStyledAttributes needs the attribute ids in ascending order. Every read below
            // therefore finds its index with indexOf on the sorted array, not by its position in
            // the literal.
            attrs.sort()
            // Any exception while applying the values is logged and swallowed, so recycle still
            // runs on the typed array.
            text.context.theme.obtainStyledAttributes(R.style.Ixrerex_Chip_Rounded, attrs).apply {
                try {
                    text.setTextAppearance(getResourceId(attrs.indexOf(android.R.attr.textAppearance), R.style.Ixrerex_TextAppearance_H4))
                    text.textAlignment = getInt(attrs.indexOf(android.R.attr.textAlignment), View.TEXT_ALIGNMENT_CENTER)
                    text.setTextColor(getColor(attrs.indexOf(android.R.attr.textColor), defaultColor))

                    text.setBackgroundResource(getResourceId(attrs.indexOf(android.R.attr.background), R.drawable.ixrerex_rounded_chip))
                    text.setPadding(getDimensionPixelSize(attrs.indexOf(android.R.attr.paddingStart), 0),
                                    getDimensionPixelSize(attrs.indexOf(android.R.attr.paddingTop), 0),
                                    getDimensionPixelSize(attrs.indexOf(android.R.attr.paddingEnd), 0),
                                    getDimensionPixelSize(attrs.indexOf(android.R.attr.paddingBottom), 0))
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }.recycle()
        }
    }

    /**
     * Manual scan mode picks the "manually" wording for the front and back sides. For example,
     * FRONT with MANUAL gives the photo-side manual text, and FRONT in any other mode gives the
     * plain photo-side text. Any part other than FRONT, BACK and DOCUMENT gives 0.
     */
    fun getGuideTextResId(part: IxrerexCredentialPart?): Int =
        when (part) {
            null -> 0
            IxrerexCredentialPart.FRONT ->
                if (getIdScanFragment()?.scanPart?.scanMode == IxrerexScanMode.MANUAL)
                    R.string.ixrerex_id_scan_guide_photo_side_manually
                else
                    R.string.ixrerex_id_scan_guide_photo_side
            IxrerexCredentialPart.BACK ->
                if (getIdScanFragment()?.scanPart?.scanMode == IxrerexScanMode.MANUAL)
                    R.string.ixrerex_id_scan_guide_back_side_manually
                else
                    R.string.ixrerex_id_scan_guide_back_side
            IxrerexCredentialPart.DOCUMENT -> R.string.ixrerex_id_scan_manual
            else -> 0
        }

    @Synchronized
    override fun applyScanState(state: ScanState) {
        // The base class handles the state first; the branches below only add the ID-specific
        // animations and prompts.
        super.applyScanState(state)
        when (state) {
            is StartCard -> {
                // A new start clears any detail state and cancels running animations before
                // anything is shown.
                currentDetailState = null

                animationHandler.cancelCurrentAnimations()
                updateGuideText(0)
                when (state.scanMode) {
                    // Only DOCFINDER shows the card overlay for the credential part; every other
                    // mode moves straight on to CardOverlayScanState, which canTransitionTo allows
                    // from StartCard.
                    IxrerexScanMode.DOCFINDER ->
                        showCardOverlay(state.credentialPart)
                    else -> {
                        showScanUiElements()
                        transitionTo(CardOverlayScanState)
                    }
                }
            }

            CardOverlayScanState -> {
                animationHandler.playAnimation(HideCardOverlayAnimation::class.java,
                    CredentialPromptLifecycle(this))
                updateGuideText(0)
            }
            CenteredScanState -> {
                animationHandler.playAnimation(HideCardOverlayAnimation::class.java,
                        CredentialPromptLifecycle(this))
                updateGuideText(0)
                // If getScanPromptResId returns null, the prompt view is faded out instead of
                // showing a prompt.
                getScanPromptResId()?.let { resId ->
                    showPrompt(resId)
                } ?: promptView?.fadeAndScaleTo(View.INVISIBLE)
            }
            is TiltCard -> {
                val tiltState = state.tiltState
                when {
                    // The first tilt state, reached from a non-tilt state, only shows the tilt
                    // card at the target angle. Later tilt states update the running
                    // ShowTiltCardAnimation in place.
                    lastScanState !is TiltCard -> {
                        showTiltCard(tiltState.targetAngle.toFloat())
                    }
                    else -> {
                        hideProcessingAnimation(this)
                        // Hide type 3 sets both bits, so the hold-still animation is hidden at
                        // once and its text is not shown.
                        hideHoldStill(this, 3)
                        showPhotoSideTiltPrompt()

                        (animationHandler.getAnimation(ShowTiltCardAnimation::class.java)).also { animation ->
                            animation?.targetAngle = tiltState.targetAngle.toFloat()
                            animation?.showTiltedCardUnalignedBorder()
                        }
                        // An angle from 0 up to the target, inclusive, asks for more tilt, and any
                        // other angle asks for less. For example, with a target of 30, an angle of
                        // 12 gives "tilt more", while 40 or -5 gives "tilt less".
                        showPrompt(if (tiltState.currentAngle in 0..tiltState.targetAngle)
                            R.string.ixrerex_id_scan_prompt_tilt_more
                        else
                            R.string.ixrerex_id_scan_prompt_tilt_less)
                    }
                }
            }
            ProcessingScanState -> {
                setProcessingAnimationEnabled(false)
                // After a tilt, this marks the tilted card's border as aligned while processing
                // runs.
                showTiltedCardIfRequired()
                showPrompt(R.string.ixrerex_id_scan_prompt_processing)
            }
            CapturedScanState -> {
                currentDetailState = null
                showPrompt(R.string.ixrerex_id_scan_prompt_captured)
                showTiltedCardIfRequired()
                // Captured flips the card towards its back side; the prompt and tilt border are
                // set first.
                animationHandler.playAnimation(FlipCardAnimation::class.java,
                    FlipToBackLifecycle(this))
            }
            is FallbackCard -> {
                // Both the card overlay and the tilt card are hidden, and hold-still is hidden at
                // once with its text still allowed (hide type 1).
                animationHandler.cancelCurrentAnimations()
                animationHandler.playAnimation(
                    HideCardOverlayAnimation::class.java,
                    CredentialPromptLifecycle(this)
                )
                animationHandler.playAnimation(
                    HideTiltCardAnimation::class.java,
                    ScanStateVisibilityLifecycle(this)
                )
                hideHoldStill(this, 1)
                updateGuideText(0)

                getScanPromptResId()?.let { resId ->
                    showPrompt(resId)
                } ?: promptView?.fadeAndScaleTo(View.INVISIBLE)

                // A front-side fallback goes back to the card overlay and any other part goes to
                // the centered state. canTransitionTo accepts both after FallbackCard.
                when (state.credentialPart) {
                    IxrerexCredentialPart.FRONT -> transitionTo(CardOverlayScanState)
                    else -> transitionTo(CenteredScanState)
                }
            }
            is FinishScanState -> {
                // The block copies the finish state's showSuccess flag into the hide animation.
                animationHandler.playAnimation(HideIDProcessingAnimation::class.java, SuccessPromptLifecycle(this), { setProcessingResult(state, this) })
            }
        }
    }

    @Synchronized
    override fun setState(newState: DetailState) {
        super.setState(newState)

        // While the start card is up, any detail state except centering advances to the card
        // overlay. Centering keeps the start card and its prompt.
        if (currentScanState is StartCard) {
            if (newState != CenterDetailState) {
                transitionTo(CardOverlayScanState)
            }
        }
        Log.v("Animations", "Positioning $lastDetailState -> $currentDetailState")
        when (newState) {
            is TiltDetailState -> {
                animationHandler.playAnimation(HideScanIndicatorAnimation::class.java)
                // The detail state's maxAngle is passed through as the hold-still time.
                showHoldStill(newState.maxAngle)
                showPhotoSideTiltPrompt()
                // Guide text is replaced only while the tilt card is current, then the hold-still
                // prompt is shown and the tilted border marked aligned.
                showPrompt(R.string.ixrerex_id_scan_prompt_hold_still)
                showTiltedCardIfRequired()
            }
            CenterDetailState -> {
                // The centering, straightening and distance states share one pattern: stop
                // processing, hide hold-still at once without text, then show their own prompt.
                hideProcessingAnimation(this)
                hideHoldStill(this, 3)

                // don't override StartCard prompt
                if (currentScanState !is StartCard) {
                    showPrompt(R.string.ixrerex_id_scan_prompt_center_id)
                }
                showPhotoSideTiltPrompt()
            }
            HoldStraightDetailState -> {
                hideProcessingAnimation(this)
                hideHoldStill(this, 3)

                showPhotoSideTiltPrompt()
                showPrompt(R.string.ixrerex_id_scan_prompt_hold_straight)
            }
            MoveCloserDetailState -> {
                hideProcessingAnimation(this)
                hideHoldStill(this, 3)

                showPhotoSideTiltPrompt()
                showPrompt(R.string.ixrerex_id_scan_prompt_move_closer)
            }
            TooCloseDetailState -> {
                hideProcessingAnimation(this)
                hideHoldStill(this, 3)

                showPhotoSideTiltPrompt()
                showPrompt(R.string.ixrerex_id_scan_prompt_too_close)
            }
            AnalyzingDetailState -> {
                hideHoldStill(this, 3)
                // Analyzing turns the processing animation on and puts the analyzing text into the
                // guide text, overriding the derived text.
                setProcessingAnimationEnabled(true)

                showPrompt(R.string.ixrerex_id_scan_prompt_hold_still)
                updateGuideText(R.string.ixrerex_id_scan_prompt_analyzing)
            }
            // No detail state only clears the processing and hold-still animations and leaves the
            // prompts unchanged.
            NoneDetailState -> {
                hideProcessingAnimation(this)
                hideHoldStill(this, 3)
            }
        }
    }

    override fun showScanUiElements() {
        Log.v("ScanStateHandler", "showScanUiElementsIfRequired")
        // Scan UI elements are held back during a tilt detail state and during the start, tilt and
        // captured scan states.
        if (currentDetailState is TiltDetailState) {
            return
        }
        // nothing to show on the start card, the tilt card or the captured state
        if (currentScanState is StartCard ||
            currentScanState is TiltCard ||
            currentScanState is CapturedScanState) {

            return
        }
        // DOCFINDER and BARCODE show the scan indicator; any other mode, including a missing scan
        // part, plays the ID processing hide animation.
        when (getIdScanFragment()?.scanPart?.scanMode) {
            IxrerexScanMode.DOCFINDER,
            IxrerexScanMode.BARCODE -> {
                animationHandler.playAnimation(ShowScanIndicatorAnimation::class.java)
            }
            else -> {
                animationHandler.playAnimation(HideIDProcessingAnimation::class.java)
            }
        }
    }

    fun showHoldStill(waitTime: Long) {
        // The block stores the wait time on the ShowHoldStillAnimation instance.
        animationHandler.playAnimation(ShowHoldStillAnimation::class.java) {
            applyHoldStillTime(waitTime, this)
        }
    }

    fun showCardOverlay(credentialPart: IxrerexCredentialPart) {
        // The credential part is stored on the overlay animation, and the same part is passed to
        // its lifecycle.
        animationHandler.playAnimation(ShowCardOverlayAnimation::class.java,
                CredentialPromptLifecycle2(credentialPart, this)) { applyCredentialPart(credentialPart, this) }
    }

    /**
     * Shows the photo side tilt guide text while the tilt card is the current scan state.
     */
    fun showPhotoSideTiltPrompt() {
        // Does nothing outside the TiltCard scan state; otherwise it swaps in the photo-side tilt
        // text and fades it in over 50 ms.
        if (currentScanState is TiltCard) {
            subtitleView?.apply {
                setText(R.string.ixrerex_id_scan_guide_photo_side_tilt)
                fadeAndScaleTo(View.VISIBLE, 50L)
            }
        }
    }

    fun showTiltedCardIfRequired() {
        // The previous state is also checked, so the border is still marked aligned when
        // processing or capture follows a tilt.
        if (currentScanState is TiltCard || lastScanState is TiltCard) {
            (animationHandler.getAnimation(ShowTiltCardAnimation::class.java) as? ShowTiltCardAnimation)?.also {
                it.showTiltedCardAlignedBorder()
            }
        }
    }

    fun showTiltCard(maxAngle: Float) {
        // The block sets the target angle on the tilt animation, and IntermediateTiltLifecycle
        // receives this handler.
        animationHandler.playAnimation(ShowTiltCardAnimation::class.java, IntermediateTiltLifecycle(this)) { applyTargetAngle(maxAngle, this)}
    }

    fun getIdScanFragment(): DocumentScanPart? {
        // Returns null when the attached fragment is not a DocumentScanPart. Callers then fall
        // back through their safe calls, for example to a guide text id of 0.
        return scanFragment as? DocumentScanPart
    }

    companion object {
        /**
         * Hides the animation for the holding still prompt and text.
         * Bit 1 of [hideType] hides immediately, bit 2 keeps the text from being shown.
         */
        fun hideHoldStill(handler: IDScanStateHandler, hideType: Int) {
            // Worked values: 0 hides with animation and allows the text, 1 hides at once and
            // allows the text, and 3 hides at once without the text.
            val showText = hideType and 2 == 0
            val immediate = hideType and 1 != 0
            handler.animationHandler.playAnimation(HideHoldStillAnimation::class.java,
                ConditionalLifecycle(immediate, handler, showText))
        }

        /**
         * Hides the processing animation
         */
        fun hideProcessingAnimation(handler: IDScanStateHandler) {
            // Plays the processing hide animation with a DigitalIdentityLifecycle built on the
            // handler.
            handler.animationHandler.playAnimation(HideProcessingAnimation::class.java,
                DigitalIdentityLifecycle(handler))
        }

        fun applyCredentialPart(credentialPart: IxrerexCredentialPart, animation: ShowCardOverlayAnimation) {
            animation.credentialPart = credentialPart
        }

        fun applyTargetAngle(maxAngle: Float, animation: ShowTiltCardAnimation) {
            animation.targetAngle = maxAngle
        }

        fun applyHoldStillTime(waitTime: Long, animation: ShowHoldStillAnimation) {
            animation.holdStillTime = waitTime
        }

        fun setProcessingResult(state: ScanState, animation: HideIDProcessingAnimation) {
            // The cast throws if state is not a FinishScanState. Its only caller here, the
            // FinishScanState branch of applyScanState, always passes one.
            animation.showSuccess = (state as FinishScanState).showSuccess
        }
    }
}
