package com.ixrerex.sdk.preload

import com.ixrerex.commons.log.Log
import com.ixrerex.core.cdn.CDNDownloadListener

/** Logs the preloader's download progress. */
internal class CdnDownloadListener : CDNDownloadListener() {
    override suspend fun onProgressException(e: Exception) = Log.w("IxrerexPreloader", "model download failed", e)
    override suspend fun onProgressUpdate(progress: Float) = Log.v("IxrerexPreloader", "progress $progress")
}
