package com.ixrerex.core.network

import javax.net.ssl.HttpsURLConnection

/** Holds the connection of one download, so that it can be closed from outside. */
class DownloadService {
    lateinit var connection: HttpsURLConnection

    fun cancel() { if (::connection.isInitialized) connection.disconnect() }
}
