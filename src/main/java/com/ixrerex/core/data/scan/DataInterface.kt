package com.ixrerex.core.data.scan

/** Captured data of one scan result with its MIME type and capture time. */
interface DataInterface<T> {
    var data: T
    var mimeType: String
    var timestamp: Long?
    val hasData: Boolean
    fun clear()
}
