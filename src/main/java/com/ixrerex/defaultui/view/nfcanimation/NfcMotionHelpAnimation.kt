package com.ixrerex.defaultui.view.nfcanimation

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.ixrerex.defaultui.view.HelpActionRunnable

/**
 * An NFC help animation played on the motion layout it is configured with: start runs its transition
 * to the end on the layout's next pass (posted as [kind] of HelpActionRunnable), pause holds it where it is,
 * resume plays it on, destroy lets the layout go.
 */
abstract class NfcMotionHelpAnimation(private val kind: Int) : NfcHelpAnimationInterface {
    var motionLayout: MotionLayout? = null
        private set

    override fun configure(rootView: View) {
        motionLayout = rootView as? MotionLayout
    }

    override fun start() {
        motionLayout?.post(HelpActionRunnable(this, kind))
    }

    override fun pause() {
        motionLayout?.let { it.progress = it.progress }
    }

    override fun resume() {
        play()
    }

    override fun destroy() {
        motionLayout = null
    }

    internal fun play() {
        motionLayout?.transitionToEnd()
    }
}
