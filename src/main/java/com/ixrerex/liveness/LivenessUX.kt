/*
 * Wraps a native liveness session handle held in ptr, created by the companion factories, and
 * forwards frame timestamps, native events, handlers and colour-change confirmations to
 * DaClientNative. The suspending run() switches to the main thread and posts a Choreographer
 * callback that reposts itself every vsync while ptr is non-zero. It then registers a RunHandler
 * and suspends until onFinishRun resumes it or throws its exception, removing the frame callback
 * afterwards. close() zeroes ptr, which isClosed reports and which ends the frame loop.
 */
package com.ixrerex.liveness

import android.os.SystemClock
import android.view.Choreographer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The evaluation process of a Ixrerex liveness session. */
class LivenessUX private constructor(private var ptr: Long): AutoCloseable {

    /**
     * Appends the millisecond time to the session's frameTimes; the deprecated overload passes -1
     * here.
     */
    private fun onBeforeFrame(timestampMillis: Long) { DaClientNative.ux(ptr).frameTimes += timestampMillis }
    /**
     * Vsync times from run() arrive here already in milliseconds and are discarded.
     */
    private fun onVSync(timestampMillis: Long) = Unit
    fun onAfterFrame() = Unit

    fun onReceiveNativeEvent(nativeEvent: Long) { DaClientNative.uxNativeEvent(ptr, nativeEvent) }

    fun setEventHandler(eventHandler: EventHandler?) { DaClientNative.ux(ptr).handler = eventHandler }

    /**
     * Stops the evaluation.
     */
    fun cancel() = DaClientNative.cancelUx(ptr)

    /**
     * Each call adds one to the confirmed count, so repeated calls are all counted.
     */
    fun confirmColorChange() { DaClientNative.ux(ptr).colorChangesConfirmed++ }

    /**
     * true if the native session handle is no longer set, otherwise false.
     */
    val isClosed: Boolean
        get() = ptr == 0L

    /**
     * Zeroing after the native close makes isClosed true and stops the frame callback in run()
     * from reposting.
     */
    override fun close() { DaClientNative.closeUx(ptr); ptr = 0L }

    /**
     * Replaces any stored handler; the suspending run() relies on this to learn when the session
     * ends.
     */
    fun run(handler: RunHandler?) { DaClientNative.ux(ptr).runHandler = handler }

    /** Runs the evaluation process. */
    suspend fun run() {
        // Choreographer.getInstance needs a Looper thread, which the main dispatcher provides.
        withContext(Dispatchers.Main) {
            Choreographer.getInstance().let { choreographer ->
                object : Choreographer.FrameCallback, AutoCloseable {

                    override fun close() {
                        choreographer.removeFrameCallback(this)
                    }

                    override fun doFrame(frameTimeNanos: Long) {
                        // Returning without reposting ends the per-frame loop once the session is
                        // closed.
                        if (ptr == 0L) return
                        onVSync(frameTimeNanos / 1_000_000)
                        // Choreographer callbacks fire once per post, so reposting keeps one call
                        // per frame.
                        choreographer.postFrameCallback(this)
                    }

                }.also { callback ->
                    choreographer.postFrameCallback(callback)
                    // use removes the frame callback whether onFinishRun reports success or the
                    // continuation throws.
                    callback.use {
                        // Suspends until onFinishRun is called; a continuation may be resumed only
                        // once.
                        suspendCoroutine<Unit> { continuation ->
                            run(object : RunHandler {
                                // A null exception means the run finished normally.
                                override fun onFinishRun(exception: Exception?) {
                                    if (exception != null) {
                                        continuation.resumeWithException(exception)
                                    } else {
                                        continuation.resume(Unit)
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Immediately before the frame is drawn onto the displays drawable memory buffers.
     */
    @Deprecated(
        "Integrate onBeforeFrame(timestampNanos: Long, isRealtime: Boolean) instead to enable future Photinus improvements",
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes any call a compile error; -1 marks a frame with no real time.
     */
    fun onBeforeFrame() {
        onBeforeFrame(-1)
    }

    /**
     * Immediately before the frame is drawn onto the displays drawable memory buffers.
     *
     * @param timestampNanos The frame time in nanoseconds.
     * @param isRealtime If true, the given `timestampNanos` value is converted from the realtime clock to the uptime clock.
     */
    fun onBeforeFrame(timestampNanos: Long, isRealtime: Boolean) {
        // Integer division truncates, e.g. 16_999_999 ns gives 16 ms.
        val timestampMillis = timestampNanos / 1_000_000
        // elapsedRealtime includes deep sleep and uptimeMillis does not, so their difference is
        // time spent asleep; with 100_000 and 90_000, a realtime 99_990 ms becomes 89_990 ms.
        val monotonicMillis = if (isRealtime) {
            @Suppress("DEPRECATION")
            timestampMillis - (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis())
        } else {
            timestampMillis
        }
        onBeforeFrame(monotonicMillis)
    }

    interface RunHandler {
        fun onFinishRun(exception: Exception?)
    }

    interface EventHandler {
        fun onReceiveEvent(event: DaClient2.EventView)
        fun onReceiveEventForForwarding(nativeEvent: Long)
    }

    companion object {
        init {
            loadType()
        }

        @JvmStatic
        private fun loadType() = Unit

        /**
         * Overload resolution picks the Premium variant when the argument's static type is
         * PremiumLivenessConfigurations.
         */
        @JvmStatic
        fun create(configurations: StandardLivenessConfigurations): LivenessUX = LivenessUX(DaClientNative.create(configurations))
        @JvmStatic
        fun create(configurations: PremiumLivenessConfigurations): LivenessUX = LivenessUX(DaClientNative.create(configurations))
    }
}
