package com.ixrerex.defaultui.view.nfcanimation

import android.view.View

/** The NFC help animation of the NFC scan screen. */
interface NfcHelpAnimationInterface {
    fun configure(rootView: View)
    fun start()
    fun pause()
    fun resume()
    fun destroy()
}
