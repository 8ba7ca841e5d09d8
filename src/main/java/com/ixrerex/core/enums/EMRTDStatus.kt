/*
 * Serializable outcome values, from NOT_PERFORMED through skipping and failure to SUCCESS.
 */
package com.ixrerex.core.enums

import java.io.Serializable

enum class EMRTDStatus : Serializable {
    NOT_PERFORMED,
    READER_UNAVAILABLE,
    COUNTRY_UNAVAILABLE,
    TECHNICAL_ERROR,
    SKIPPED,
    SKIPPED_MAX_RETRIES,
    FAILED,
    SUCCESS
}
