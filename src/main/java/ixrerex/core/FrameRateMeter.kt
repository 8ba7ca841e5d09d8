package ixrerex.core

import android.view.Choreographer

/**
 * Counts display frames through Choreographer callbacks and reports the frames counted in each interval of
 * [reportIntervalMs] to the callback. Subclasses post the next frame callback and name the meter.
 */
abstract class FrameRateMeter(
    private val reportIntervalMs: Long,
    private val frameRateCallback: FrameRateRecordingCallback
) : Choreographer.FrameCallback {
    abstract val name: String
    abstract fun postFrame()

    @Volatile
    var isRunning = false
        private set
    private var intervalStartNs = 0L
    private var frames = 0

    fun start() {
        isRunning = true
        intervalStartNs = 0L
        frames = 0
        postFrame()
    }

    fun stop() {
        isRunning = false
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!isRunning) return
        if (intervalStartNs == 0L) intervalStartNs = frameTimeNanos
        frames++
        if (frameTimeNanos - intervalStartNs >= reportIntervalMs * 1_000_000L) {
            frameRateCallback.onFramesSampled(frames)
            frames = 0
            intervalStartNs = frameTimeNanos
        }
        postFrame()
    }
}
