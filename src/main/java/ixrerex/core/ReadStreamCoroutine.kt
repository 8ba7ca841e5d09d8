/*
 * Reads a download stream fully into memory in 1024-byte chunks, publishing the running byte total
 * against the expected length on the callback dispatcher after each chunk.
 */
package ixrerex.core

import com.ixrerex.core.network.ByteArrayDownloadTask
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import java.io.InputStream

internal suspend fun ByteArrayDownloadTask.readStreamCoroutine(stream: InputStream, length: Int): ByteArray {
    return ByteArrayOutputStream().use { output ->
        val buffer = ByteArray(1024)
        var progress = 0
        // runInterruptible lets coroutine cancellation interrupt the blocking read.
        var read = runInterruptible { readChunk(stream, buffer) }
        // The loop stops on -1 at end of stream, and also on a zero-byte read.
        while (read > 0) {
            output.write(buffer, 0, read)
            progress += read
            // Progress is reported on the task's callback dispatcher
            withContext(callbackDispatcher) {
                // With length 3000 and full chunks, progress reads 1024, then 2048.
                publishProgress(progress, length)
            }
            read = runInterruptible { readChunk(stream, buffer) }
        }
        output.toByteArray()
    }
}

private fun readChunk(stream: InputStream, buffer: ByteArray) = stream.read(buffer)
