package com.ixrerex.defaultui.view

import android.content.Context
import androidx.constraintlayout.motion.widget.MotionLayout

/** The selfie help animation: it runs the configured motion layout's transition to its end. */
class FaceHelpAnimation(val context: Context, val premium: Boolean) {
    var motionLayout: MotionLayout? = null
        private set

    fun configure(motionLayout: MotionLayout?) {
        this.motionLayout = motionLayout
    }

    /** Runs on the layout's next pass, once it is measured. */
    fun start() {
        motionLayout?.post(HelpActionRunnable(this, 0))
    }

    companion object {
        @JvmStatic
        fun runTransitionToEnd(animation: FaceHelpAnimation) {
            animation.motionLayout?.transitionToEnd()
        }
    }
}
