package com.ixrerex.core.api

/** Sends the queued backend calls (run by QueueFlushSuspend). */
interface QueueProcessor {
    fun processQueue()

    companion object {
        /** Sends the processor's queue after the delay, on the main thread. */
        @JvmStatic
        fun a(delayMs: Long, processor: QueueProcessor) {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ processor.processQueue() }, delayMs)
        }
    }
}
