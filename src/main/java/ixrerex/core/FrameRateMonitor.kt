package ixrerex.core

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the frames reported through [onFrame] and hands the count of each [interval] ms to the callback from
 * a timer; [update] runs on every tick before the report. Subclasses give the tag (the timer's name).
 */
abstract class FrameRateMonitor(
    private val interval: Long,
    private val frameRateCallback: FrameRateRecordingCallback
) {
    abstract fun tag(): String
    abstract fun update()

    private val frames = AtomicInteger()
    private var timer: Timer? = null

    fun onFrame() {
        frames.incrementAndGet()
    }

    @Synchronized
    fun start() {
        if (timer != null) return
        frames.set(0)
        timer = Timer(tag(), true).also {
            it.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    update()
                    frameRateCallback.onFramesSampled(frames.getAndSet(0))
                }
            }, interval, interval)
        }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
