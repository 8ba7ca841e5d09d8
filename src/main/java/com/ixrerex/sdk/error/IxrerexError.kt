package com.ixrerex.sdk.error

import java.io.Serializable

/**
 * [IxrerexError] object describing an error that occurred during the Ixrerex process.
 */
@Suppress("unused")
class IxrerexError(
    /**
     * `true` if the error is retryable.
     */
    val isRetryable: Boolean,
    /**
     * The domain in which the error occurred.
     */
    val domain: String,
    /**
     * The code which indicates the reason the error occurred.
     */
    val code: String,
    /**
     * Human readable information about the error.
     */
    val message: String,
) : Serializable
