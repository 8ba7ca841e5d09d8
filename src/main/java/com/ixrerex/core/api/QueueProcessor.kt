package com.ixrerex.core.api

/** Sends the queued backend calls (run by QueueFlushSuspend). */
interface QueueProcessor {
    fun processQueue()
}
