package com.ixrerex.defaultui.view.nfcanimation

/** The NFC help animation for the US passport's chip. */
class NfcUsPassportHelpAnimation : NfcMotionHelpAnimation(3) {
    companion object {
        @JvmStatic
        fun playUsPassportAnimation(animation: NfcUsPassportHelpAnimation) {
            animation.play()
        }
    }
}
