package com.ixrerex.core.model

/** Receives the progress updates, the result or the error of a running task. */
interface SubscriberWithUpdate<U, R> {
    fun onUpdate(update: U)
    fun onResult(result: R?)
    fun onError(error: Throwable)
}
