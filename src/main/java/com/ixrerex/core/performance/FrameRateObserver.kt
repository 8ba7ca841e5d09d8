package com.ixrerex.core.performance

/**
 * Counts processed frames and reports the frames per second to [callback] after each period of
 * [samplingTimeNs] nanoseconds while started.
 */
class FrameRateObserver(
    private val samplingTimeNs: Long,
    private val callback: FrameRateCallback,
    private val clock: () -> Long = System::nanoTime
) {
    private var periodStart = 0L
    private var frames = 0

    @Volatile
    var isRunning = false
        private set

    @Synchronized
    fun start() {
        periodStart = clock()
        frames = 0
        isRunning = true
    }

    @Synchronized
    fun stop() {
        isRunning = false
    }

    /** One frame was processed. */
    fun doFrame() {
        val sample: Int
        synchronized(this) {
            if (!isRunning) return
            frames++
            val elapsed = clock() - periodStart
            if (elapsed < samplingTimeNs) return
            sample = (frames * 1_000_000_000L / elapsed).toInt()
            frames = 0
            periodStart += elapsed
        }
        callback.onFramesSampled(sample)
    }
}
