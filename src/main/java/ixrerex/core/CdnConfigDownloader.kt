package ixrerex.core

import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.network.ByteArrayDownloadTask
import kotlinx.coroutines.Dispatchers

/** Downloads the preload configuration of this SDK version; models then go into [cdnCache]. */
class CdnConfigDownloader(val cdnCache: CDNCache) {
    val downloadTask = ByteArrayDownloadTask(
        CdnPaths.join(Constant.CDN_DEFAULT_URL, CdnConstants.prefix + CdnConstants.preloadConfig),
        cdnCache.timeout,
        Dispatchers.IO,
    )
}

/** Passes the configuration download's progress to the cache's listener. */
internal class PreloadListener(private val loader: CdnConfigDownloader) : com.ixrerex.core.network.DownloadTask.DownloadListener {
    override fun onProgress(progress: Int, length: Int) {
        if (length > 0) kotlinx.coroutines.runBlocking { loader.cdnCache.cdnDownloadListener?.onProgressUpdate(progress.toFloat() / length) }
    }
}
