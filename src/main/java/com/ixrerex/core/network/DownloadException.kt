package com.ixrerex.core.network

/** Failure of a download. */
sealed class DownloadException(message: String?) : Exception(message) {
    class Timeout : DownloadException("timeout")
    class HttpError(val statusCode: Int) : DownloadException("HTTP $statusCode")
    class Failed(cause: Throwable?) : DownloadException(cause?.message)
    class Other(cause: Throwable?) : DownloadException(cause?.message)
}
