package com.ixrerex.core.cdn

/** Progress of a CDN model download; every callback does nothing unless overridden. */
open class CDNDownloadListener {
    open fun isRateLimitExceeded(): Boolean = false
    open suspend fun onProgressException(e: Exception) {}
    open suspend fun onProgressUpdate(progress: Float) {}
    open suspend fun onProgressDone(result: Boolean?) {}
}
