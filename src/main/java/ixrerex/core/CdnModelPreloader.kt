package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.network.DownloadException
import com.ixrerex.core.util.map
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Installs a listener on the shared download task, then downloads and parses the preload
 * configuration.
 */
internal class CdnModelPreloader(private val loader: CdnConfigDownloader) {

    /**
     * Downloads the preload configuration and parses its entries.
     * Returns null if the configuration could not be downloaded; an unparsable configuration yields no entries.
     */
    suspend fun preload() : List<CdnPreloadEntry>? {

        // The listener is set before the synchronous start so that it sees this download.
        loader.downloadTask.setListener(PreloadListener(loader))

        val buffer = try {
            loader.downloadTask.startSync()
        } catch (e: DownloadException) {
            // Only the version part matched by VersionPattern goes into the warning; it is empty
            // when nothing matches.
            val version = VersionPattern.find("4.18.0 (1)")?.value ?: ""
            Log.w("CDNModelPreloader", "Problem loading preload configuration for version $version. Please ensure the file exists!", e)
            return null
        }
        // A malformed body becomes an empty array, so the caller gets an empty list rather than
        // null.
        val models = try {
            JSONArray(String(buffer))
        } catch (e: JSONException) {
            JSONArray()
        }
        return models.map(::parseModel)
    }

    companion object {
        private fun parseModel(it: JSONObject) = CdnPreloadEntry.fromJson(it)
    }
}
