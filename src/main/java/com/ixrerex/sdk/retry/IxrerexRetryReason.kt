/*
 * Holds a numeric retry code and its message as a Serializable value.
 */
package com.ixrerex.sdk.retry

import java.io.Serializable

class IxrerexRetryReason(val code: Int, val message: String) : Serializable
