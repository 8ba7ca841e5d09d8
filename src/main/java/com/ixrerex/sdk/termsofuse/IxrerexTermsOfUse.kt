/*
 * Holds terms-of-use text and its URL as a Serializable value-equality data class.
 */
package com.ixrerex.sdk.termsofuse

import java.io.Serializable

data class IxrerexTermsOfUse(val text: String, val url: String) : Serializable
