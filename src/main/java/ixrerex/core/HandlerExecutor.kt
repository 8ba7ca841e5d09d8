package ixrerex.core

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Runs tasks on the handler's looper; refused when the looper has quit. */
internal class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        if (!handler.post(command)) throw RejectedExecutionException("$handler is shutting down")
    }
}

/** The executor shared by main-thread callers of MainLooperThreadLocal. */
internal object MainExecutorHolder {
    @Volatile
    var mainExecutor: HandlerExecutor? = null
}
