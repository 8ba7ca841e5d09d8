/*
 * Scheduled form of the failed future: it reports zero remaining delay and compares as ordered
 * before any other Delayed.
 */
package ixrerex.core

import java.util.concurrent.Delayed
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class FailedScheduledFuture(cause: RejectedExecutionException) :
    FailedFuture(cause), ScheduledFuture<Any?> {

    override fun getDelay(timeUnit: TimeUnit): Long = 0

    override fun compareTo(other: Delayed): Int = -1
}
