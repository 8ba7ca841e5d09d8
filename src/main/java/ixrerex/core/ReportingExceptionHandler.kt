/*
 * Wraps a previous uncaught-exception handler: Exceptions are logged and reported to analytics
 * with an aborted lifecycle event, then every throwable is passed to the previous handler if one
 * exists.
 */
package ixrerex.core

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log

/**
 * Reports uncaught exceptions to analytics before passing them on to the previous handler.
 */
class ReportingExceptionHandler(val previousHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    init {
        Log.v("Wrapping handler :" + previousHandler?.javaClass)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // Errors and other non-Exception throwables skip reporting but still reach the previous
        // handler.
        if (ex is Exception) {
            Log.d("uncaught exception: $ex")
            Analytics.add(MobileEvents.exception(ex))
            Analytics.add(MobileEvents.lifecycle(ProcessStatus.ABORTED))
            Analytics.flush()
        }
        val uncaughtExceptionHandler = previousHandler
        uncaughtExceptionHandler?.uncaughtException(thread, ex)
    }
}
