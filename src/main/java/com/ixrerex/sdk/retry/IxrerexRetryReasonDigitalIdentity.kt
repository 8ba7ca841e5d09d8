/*
 * Maps digital-identity retry reason strings to fixed integer codes in the 500 range.
 */
package com.ixrerex.sdk.retry

import java.util.Locale

object IxrerexRetryReasonDigitalIdentity {
    const val THIRD_PARTY_VERIFICATION_ERROR = 502
    const val EXPIRED = 501
    const val SERVICE_ERROR = 503
    const val UNKNOWN = 500

    /**
     * Matching ignores case under Locale.ROOT, so "expired" yields 501; any unrecognised string
     * yields UNKNOWN (500).
     */
    internal fun fromString(value: String): Int = when (value.uppercase(Locale.ROOT)) {
        "EXPIRED" -> EXPIRED
        "THIRD_PARTY_VERIFICATION_ERROR" -> THIRD_PARTY_VERIFICATION_ERROR
        "SERVICE_ERROR" -> SERVICE_ERROR
        else -> UNKNOWN
    }
}
