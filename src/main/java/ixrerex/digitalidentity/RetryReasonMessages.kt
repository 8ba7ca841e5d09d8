/*
 * Turns a retry reason code into a localized message from the module's string resources; both
 * digital identity scan parts call it before sending a RETRY step.
 */
package ixrerex.digitalidentity

import com.ixrerex.core.MobileContext
import com.ixrerex.digitalidentity.R

internal object RetryReasonMessages {

    fun getRetryReasonMessage(reason: Int, context: MobileContext): String {
        // Codes 501, 503, 502 and 2 each have their own string. Any other code, such as 0 or 504,
        // gets the unknown-reason message.
        return when (reason) {
            501 -> {
                context.getString(R.string.ixrerex_di_retry_expire)
            }
            503 -> {
                context.getString(R.string.ixrerex_di_retry_service_error)
            }
            502 -> {
                context.getString(R.string.ixrerex_di_retry_third_party_verification_error)
            }
            2 -> {
                context.getString(R.string.ixrerex_error_case_cancelled)
            }
            else -> {
                context.getString(R.string.ixrerex_di_retry_unknown)
            }
        }
    }
}
