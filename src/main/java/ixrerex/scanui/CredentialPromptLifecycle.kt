/*
 * Plays only while the owner's last scan state is StartCard or CapturedScanState. At start it sets
 * the subtitle to the guide text for the current credential subpart, and at end it fades the
 * subtitle and shows the scan UI elements.
 */
package ixrerex.scanui

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.sdk.enums.IxrerexCredentialPart

class CredentialPromptLifecycle(
    private val owner: IDScanStateHandler
) : AnimationLifecycle {

    override fun shouldPlay(): Boolean {
        return when (owner.lastScanState) {
            is StartCard, is CapturedScanState -> true
            else -> false
        }
    }

    override fun onStart() {
        // Falls back to FRONT when there is no fragment or it has no subpart.
        val subPart = owner.getIdScanFragment()?.credentialSubPart ?: IxrerexCredentialPart.FRONT
        val guideText: Int = owner.getGuideTextResId(subPart)
        // A resource id of 0 means there is no guide text, so the subtitle keeps its current text.
        if (guideText != 0) {
            owner.subtitleView?.setText(guideText)
        }
    }

    override fun onEnd() {
        owner.subtitleView?.fadeAndScaleTo(0, 50L)
        owner.showScanUiElements()
    }
}
