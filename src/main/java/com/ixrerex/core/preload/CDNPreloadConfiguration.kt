/*
 * Turns a JSON object into a CdnPreloadEntry from its feature, file and hash fields, and makes
 * sure the file path carries the CDN prefix before it is sanitized.
 */
package com.ixrerex.core.preload

import com.ixrerex.core.util.sanitize
import ixrerex.core.CdnConstants
import ixrerex.core.CdnPaths
import ixrerex.core.CdnPreloadEntry
import org.json.JSONObject

/**
 * Builds CDN preload entries (feature, file and hash) from their JSON description.
 */
internal class CDNPreloadConfiguration {

    companion object {

        fun fromJson(json: JSONObject): CdnPreloadEntry {
            val feature = json.optString("feature").sanitize(false)
            // A file value that already starts with CdnConstants.prefix is kept as it is, so the
            // prefix is never joined twice.
            val basePath = json.optString("file").let {
                if (!it.startsWith(CdnConstants.prefix))
                    CdnPaths.join(CdnConstants.prefix, it) else it
            }.sanitize(true)
            val hash = json.optString("hash")

            return CdnPreloadEntry(feature, basePath, hash)
        }
    }
}
