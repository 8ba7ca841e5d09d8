/*
 * Wraps a frame-rate callback and records every sampled frame count before passing it on
 * unchanged.
 */
package ixrerex.core

import com.ixrerex.core.performance.FrameRateCallback

class FrameRateRecordingCallback(val originalCallback: FrameRateCallback) : FrameRateCallback {

    val frameSamples = mutableListOf<Int>()
    val lock = Any()

    override fun onFramesSampled(frames: Int) {
        synchronized(lock) {
            frameSamples.add(frames)
        }
        // The call happens outside the lock.
        originalCallback.onFramesSampled(frames)
    }
}
