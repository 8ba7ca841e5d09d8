package ixrerex.core

import org.json.JSONObject

/** One model of the preload configuration: its feature name, its path on the CDN and its SHA-256 hash. */
data class CdnPreloadEntry(val feature: String, val basePath: String, val hash: String) {
    companion object {
        /** Same parsing as the preload configuration: {feature, file, hash}, the file below this version's folder. */
        fun fromJson(json: JSONObject) = com.ixrerex.core.preload.CDNPreloadConfiguration.fromJson(json)
    }
}
