package ixrerex.core

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** A future that is already complete: get() answers at once and it can't be cancelled. */
internal abstract class ExecutionFuture : Future<Any?> {
    abstract override fun get(): Any?
    override fun get(timeout: Long, unit: TimeUnit): Any? = get()
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false
    override fun isCancelled(): Boolean = false
    override fun isDone(): Boolean = true
}
