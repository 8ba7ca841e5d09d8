/*
 * Runs one synchronous cache load of a preload entry, reporting a CDNModelException as false.
 */
package ixrerex.core

import com.ixrerex.core.cdn.CDNModelException

internal class CdnLoadSyncJob(
    val loader: CdnConfigDownloader,
    val cdnModel: CdnPreloadEntry
) {

    suspend fun load(): Boolean {
        return try {
            loader.cdnCache.loadSync(cdnModel)
        } catch (e: CDNModelException) {
            false
        }
    }

}
