package com.ixrerex.core.network

import ixrerex.core.DownloadStarter
import ixrerex.core.downloadTask2
import java.io.InputStream
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * One HTTPS download: the answer stream goes to [processInputStream]; progress and the end are
 * reported to the listener on [callbackDispatcher].
 */
abstract class DownloadTask(val url: String, val timeout: Int, val callbackDispatcher: CoroutineDispatcher) {

    interface DownloadListener {
        fun onProgress(progress: Int, length: Int) {}
        fun onDone(result: Any?) {}
        fun onError(e: DownloadException) {}
    }

    private var listener: DownloadListener? = null
    private val service = DownloadService()

    fun setListener(listener: DownloadListener?) { this.listener = listener }

    abstract suspend fun processInputStream(stream: InputStream, statusCode: Int): Any?

    /** Connects and hands the stream on; 4xx/5xx and time-outs become [DownloadException]. */
    suspend fun download(): Any? {
        val response = try {
            downloadTask2(url, service, timeout)
        } catch (e: SocketTimeoutException) {
            throw DownloadException.Timeout()
        } catch (e: java.io.IOException) {
            val status = runCatching { service.connection.responseCode }.getOrDefault(0)
            throw if (status >= 400) DownloadException.HttpError(status) else DownloadException.Failed(e)
        }
        if (response.code !in 200..299) {
            response.stream.close()
            throw DownloadException.HttpError(response.code)
        }
        return response.stream.use { processInputStream(it, response.code) }
    }

    /** Downloads on the IO dispatcher and tells the listener. */
    suspend fun execute(): Any? = try {
        DownloadStarter(this).start().also { result -> withContext(callbackDispatcher) { listener?.onDone(result) } }
    } catch (e: DownloadException) {
        withContext(callbackDispatcher) { listener?.onError(e) }
        throw e
    }

    /** Blocking form of [execute] for callers off the main thread. */
    open fun startSync(): Any? = runBlocking { download() }

    fun publishProgress(progress: Int, length: Int) { listener?.onProgress(progress, length) }
}
