package com.ixrerex.core.model

/** Receives the result or the error of a running task. */
interface Subscriber<R> {
    fun onResult(result: R?)
    fun onError(error: Throwable)
}
