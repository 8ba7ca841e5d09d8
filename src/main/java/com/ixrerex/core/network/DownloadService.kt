package com.ixrerex.core.network

import javax.net.ssl.HttpsURLConnection

/** Holds the connection of one download, so that its status can be read after a failure. */
class DownloadService {
    lateinit var connection: HttpsURLConnection
}
