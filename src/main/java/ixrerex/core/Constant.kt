package ixrerex.core

/** CDN base URL: the System property "ixrerex.cdnUrl" unless the SDK sets it. */
object Constant {
    @JvmStatic
    var CDN_DEFAULT_URL: String = System.getProperty("ixrerex.cdnUrl", "")
}

/** Folder of this SDK version on the CDN. */
object CdnConstants {
    const val prefix = "4.18.0/"
    const val preloadConfig = "preload.json"
}

object CdnPaths {
    /** Joins two URL parts with exactly one slash. */
    @JvmStatic
    fun join(a: String, b: String) = a.trimEnd('/') + "/" + b.trimStart('/')
}

/** The version number part of the SDK version string. */
val VersionPattern = Regex("\\d+\\.\\d+\\.\\d+")
