package com.ixrerex.defaultui.view.nfcanimation

/** The NFC help animation for the ID card's chip. */
class NfcCardHelpAnimation : NfcMotionHelpAnimation(1) {
    companion object {
        @JvmStatic
        fun playCardAnimation(animation: NfcCardHelpAnimation) {
            animation.play()
        }
    }
}
