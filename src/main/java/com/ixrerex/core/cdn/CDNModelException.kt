/*
 * Defines a closed set of model-loading failures, each carrying the model name in a fixed message.
 * The companion turns other exceptions into one of these cases and exposes a retryable error
 * prefix.
 */
package com.ixrerex.core.cdn

import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.network.DownloadException

/**
 * Each subclass overrides modelName, so the value given here and in the subclass is the same.
 */
sealed class CDNModelException(
    open val modelName: String,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause) {

    class ModelNotAvailable(override val modelName: String) : CDNModelException(
        modelName = modelName,
        message = "Model '$modelName' not available"
    )
    
    class DownloadTimeout(override val modelName: String) : CDNModelException(
        modelName = modelName,
        message = "Download timed out for '$modelName'"
    )
    
    class DownloadFailed(
        override val modelName: String,
        val statusCode: Int
    ) : CDNModelException(
        modelName = modelName,
        message = "Download failed for '$modelName' (HTTP $statusCode)"
    )
    
    class DecryptionFailed(
        override val modelName: String,
        cause: Throwable
    ) : CDNModelException(
        modelName = modelName,
        message = "Decryption failed for '$modelName'",
        cause = cause
    )

    class InitFailed(
        override val modelName: String,
        val attemptsMade: Int,
        cause: Throwable?
    ) : CDNModelException(
        modelName = modelName,
        message = "Init failed for '$modelName' after $attemptsMade attempts",
        cause = cause
    )
    
    /**
     * In get, the Timeout and HttpError checks must stay above the general DownloadException
     * check, because when picks the first match. Any other exception becomes DownloadFailed with
     * status 0.
     */
    companion object {
        /**
         * Built from the network-error domain with 16 padded to two digits, so "16" follows the
         * domain text.
         */
        private val retryableErrorPrefix =
            String.format("${ErrorCase.GENERAL_NETWORK_ERROR.getDomain()}%02d", 16)
        
        val CDN_RETRYABLE_ERROR_PREFIX: String
            get() = retryableErrorPrefix
        
        /**
         * Convert a generic exception to a CDNModelException.
         */
        fun get(name: String, e: Exception): CDNModelException = when (e) {
            is CDNModelException -> e
            is DownloadException.Timeout -> DownloadTimeout(name)
            is DownloadException.HttpError -> DownloadFailed(name, e.statusCode)
            is DownloadException -> DownloadFailed(name, 0)
            else -> DownloadFailed(name, 0)
        }
    }
}
