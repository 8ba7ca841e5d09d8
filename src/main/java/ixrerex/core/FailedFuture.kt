/*
 * Base for futures that failed because execution was rejected: every get call rethrows the stored
 * cause wrapped in an ExecutionException.
 */
package ixrerex.core

import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException

internal abstract class FailedFuture(val mCause: RejectedExecutionException) : ExecutionFuture() {

    override fun get(): Any? {
        throw ExecutionException(mCause)
    }

    override fun toString(): String {
        return "${super.toString()}[status=FAILURE, cause=[$mCause]]"
    }
}
