package com.ixrerex.core.plugins

/** An SDK module; its name is the prefix of the CDN features it needs. */
interface Plugin {
    val name: String
    fun getVersion(): String
}
