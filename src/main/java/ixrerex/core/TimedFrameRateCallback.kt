/*
 * A FrameRateMonitor with a fixed tag whose update does nothing.
 */
package ixrerex.core

internal class TimedFrameRateCallback(interval: Long, frameRateCallback: FrameRateRecordingCallback) :
    FrameRateMonitor(interval, frameRateCallback) {
    /** @return name of this callback
     */
    override fun tag(): String {
        return "q4"
    }

    /**
     * No-op
     */
    override fun update() {
    }
}
