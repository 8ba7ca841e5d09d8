package ixrerex.core

import org.json.JSONObject

/** One model of the preload configuration: its feature name, its path on the CDN and its SHA-256 hash. */
data class CdnPreloadEntry(val feature: String, val basePath: String, val hash: String) {
    companion object {
        fun fromJson(json: JSONObject) = CdnPreloadEntry(json.getString("feature"), json.getString("path"), json.getString("hash"))
    }
}
