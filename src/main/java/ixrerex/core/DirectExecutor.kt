/*
 * Runs each submitted task at once on the caller's thread, handed out as one lazily created shared
 * instance.
 */
package ixrerex.core

import java.util.concurrent.Executor

class DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }

    companion object {

        @Volatile private var instance : DirectExecutor? = null

        fun getInstance() : DirectExecutor {
            // Double-checked locking: the volatile field is read without the lock first, so only
            // early callers synchronize.
            return instance ?: synchronized(this) {
                instance ?: DirectExecutor().also { instance = it }
            }
        }
    }
}
