/*
 * Copies a download's response body into the output file on the IO dispatcher and returns that
 * file as the task's result.
 */
package ixrerex.core

import com.ixrerex.core.network.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.InputStream

class FileDownloadTask(url: String, val output: File, timeout: Int) :
    DownloadTask(url, timeout, Dispatchers.Main) {

    override suspend fun processInputStream(stream: InputStream, statusCode: Int): Any? {
        return withContext(Dispatchers.IO) {
            // The file's output stream is closed by use.
            output.outputStream().use { stream.copyTo(it) }
            output
        }
    }

}
