package com.ixrerex.core.extraction.nfc.core.data

/** Result of one read step; it is itself the error thrown when the step broke. */
class ReadResult(val state: ReadState, val verdict: Verdict, val throwable: Throwable? = null, val data: Any? = null) :
    Exception(throwable?.message, throwable) {

    /** The step could not be carried out (as opposed to a check that failed). */
    fun isError(): Boolean = throwable != null

    /** The check was carried out and did not hold. */
    fun isFail(): Boolean = verdict == Verdict.FAILED

    fun toStringWithData(): String = "ReadResult(state=$state, verdict=$verdict, data=$data)"
}
