package com.ixrerex.core.extraction.nfc.core.data

/**
 * Result of one read step; it is itself the error thrown when the step broke. State and verdict
 * change while PassportReadCoroutine goes through the steps, and the cause is set when it fails.
 */
class ReadResult(var state: ReadState, var verdict: Verdict, var throwable: Throwable? = null, var data: Any? = null) :
    Exception(throwable?.message) {

    override val cause: Throwable? get() = throwable

    /** The step could not be carried out (as opposed to a check that failed). */
    fun isError(): Boolean = verdict == Verdict.ERROR || throwable != null

    /** The check was carried out and did not hold. */
    fun isFail(): Boolean = verdict == Verdict.FAILED

    val isSuccess: Boolean get() = verdict == Verdict.SUCCESSFUL

    fun toStringWithData(): String = "ReadResult(state=$state, verdict=$verdict, data=$data)"

    override fun toString(): String = "ReadResult(state=$state, verdict=$verdict, throwable=$throwable)"
}
