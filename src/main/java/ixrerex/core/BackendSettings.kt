/*
 * Groups a backend url with its aleKeyId and alePublicKey strings.
 */
package ixrerex.core

data class BackendSettings(
    val url: String,
    val aleKeyId: String,
    val alePublicKey: String
)
