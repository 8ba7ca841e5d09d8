package com.ixrerex.core.enums

/** Error originators; the domain is the first letter group of an error code. */
enum class ErrorCase(private val domain: String, val retryable: Boolean) {
    GENERAL_NETWORK_ERROR("A", true),
    OCR_LOADING_FAILED("C", false),
    PROCESS_CANT_BE_COMPLETED("X", false);

    fun getDomain(): String = domain
}
