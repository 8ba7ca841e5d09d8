package ixrerex.core

/** What every backend call needs: the bearer token (if authorized), the user agent and the timeout. */
class ApiCallSettings(
    val token: String? = null,
    val userAgent: String = "Ixrerex SDK 4.18.0 (1)",
    val timeout: Int = 30_000,
)
