package com.ixrerex.defaultui.view.nfcanimation

/** The NFC help animation for the passport's chip. */
class NfcPassportHelpAnimation : NfcMotionHelpAnimation(2) {
    companion object {
        @JvmStatic
        fun playPassportAnimation(animation: NfcPassportHelpAnimation) {
            animation.play()
        }
    }
}
