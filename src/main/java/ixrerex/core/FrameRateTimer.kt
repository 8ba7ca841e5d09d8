/*
 * Measures frame rate by asking Choreographer for a callback on the next frame each time postFrame
 * runs.
 */
package ixrerex.core

import android.view.Choreographer

internal class FrameRateTimer(reportIntervalMs: Long, frameRateCallback: FrameRateRecordingCallback) : FrameRateMeter(reportIntervalMs, frameRateCallback) {
    override val name: String
        get() = "t2"

    override fun postFrame() {
        Choreographer.getInstance().postFrameCallback(this)
    }
}
