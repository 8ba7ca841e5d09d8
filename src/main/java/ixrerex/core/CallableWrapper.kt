package ixrerex.core

import android.os.Handler
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/** Executor service whose tasks run on the given handler's thread. */
class CallableWrapper(private val handler: Handler) : AbstractExecutorService() {
    @Volatile
    private var shutdown = false

    override fun execute(command: Runnable) {
        if (shutdown || !handler.post(command)) throw RejectedExecutionException("$handler is shutting down")
    }

    override fun shutdown() {
        shutdown = true
    }

    override fun shutdownNow(): MutableList<Runnable> {
        shutdown = true
        handler.removeCallbacksAndMessages(null)
        return mutableListOf()
    }

    override fun isShutdown(): Boolean = shutdown

    override fun isTerminated(): Boolean = shutdown

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = shutdown
}
