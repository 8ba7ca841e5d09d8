/*
 * Reports completion twice in order, first to the cache's own download listener and then to an
 * optional extra listener, telling each that progress is done.
 */
package ixrerex.core

import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.cdn.CDNDownloadListener

internal class CdnCacheCleanupContinuation(private val cache: CDNCache, private val listener: CDNDownloadListener?) {

    suspend fun cleanup(): Unit? {
        cache.cdnDownloadListener?.onProgressDone(true)
        // Returns null when no extra listener was given.
        return listener?.onProgressDone(true)
    }
}
