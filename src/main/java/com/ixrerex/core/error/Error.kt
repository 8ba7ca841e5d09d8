package com.ixrerex.core.error

import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.sdk.error.IxrerexError
import java.util.Locale

/** Internal error: originator, category and return code make the public error code. */
class Error(
    val originator: ErrorCase,
    val errorCategory: Int = 0,
    val returnCode: Int = 0,
    val detailCode: Int = 0,
) : Exception() {

    val code: String
        get() = String.format(Locale.ROOT, "%s%02d%04d", originator.getDomain(), errorCategory, returnCode + detailCode)

    fun toIxrerexError(): IxrerexError = IxrerexError(originator.retryable, originator.getDomain(), code, originator.name)

    override val message: String
        get() = "${originator.name} $code"
}
