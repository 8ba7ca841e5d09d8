package com.ixrerex.core.cdn

/** Where the CDN models come from. */
interface CDNConfigInterface {
    val url: String
}
