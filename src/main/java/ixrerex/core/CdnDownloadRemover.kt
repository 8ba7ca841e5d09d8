/*
 * A download listener that removes its own key from the cache's downloads map once progress ends.
 */
package ixrerex.core

import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.cdn.CDNDownloadListener

internal class CdnDownloadRemover(private val cache: CDNCache, private val downloadKey: String) : CDNDownloadListener() {

    override suspend fun onProgressDone(isDone: Boolean?) {
        super.onProgressDone(isDone)
        // The removal runs for true, false or null, after the base listener's handling, and holds
        // cache.lock so it cannot interleave with other code that changes downloads under that
        // lock.
        synchronized(cache.lock) {
            cache.downloads.remove(downloadKey)
        }
    }

}
