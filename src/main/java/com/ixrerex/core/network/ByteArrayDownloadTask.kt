package com.ixrerex.core.network

import ixrerex.core.readStreamCoroutine
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Downloads into memory, reporting progress per KiB. */
open class ByteArrayDownloadTask(url: String, timeout: Int, dispatcher: CoroutineDispatcher = Dispatchers.Main) :
    DownloadTask(url, timeout, dispatcher) {
    override suspend fun processInputStream(stream: InputStream, statusCode: Int): Any? = readStreamCoroutine(stream, -1)

    override fun startSync(): ByteArray = super.startSync() as ByteArray
}
