package com.ixrerex.core.extraction

import com.ixrerex.sdk.enums.IxrerexFallbackReason
import java.io.Serializable

/**
 * Value object containing context regarding the cause of a fallback event.
 *
 * @property reason Indicates the cause of a fallback event.
 * @property cause Contains [Throwable] corresponding to the cause of a fallback event, if available.
 */
data class FallbackContext(
    val reason: IxrerexFallbackReason,
    val cause: Throwable? = null
) : Serializable
