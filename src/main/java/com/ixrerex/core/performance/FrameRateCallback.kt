package com.ixrerex.core.performance

/** Receives the frame rate measured over each sampling period. */
interface FrameRateCallback {
    /** [frames]: frames per second in the last sampling period. */
    fun onFramesSampled(frames: Int)
}
