package ixrerex.core

import com.ixrerex.commons.log.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runInterruptible

/**
 * Copies the given InputStream to the output file of the [FileDownloadTask] via a temporary file.
 * The stream is closed in every case.
 */
internal class FileDownloadCoroutine(private val owner: FileDownloadTask, stream: InputStream) :
    suspend (CoroutineScope) -> Boolean {
    private val mStream: InputStream

    private lateinit var mTmpFile: File

    init {
        mStream = stream
    }

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Copying into a .tmp file beside the output keeps a partial copy from appearing under the
        // output name.
        mTmpFile = File(owner.output.absolutePath + ".tmp")
        try {
            // Copy file to temporary file first
            runInterruptible {
                copyStreamToFile(
                    mTmpFile,
                    mStream
                )
            }

            // rename temp file to output
            val result = mTmpFile.renameTo(owner.output)
            return result
        } catch (e: CancellationException) {
            // The partial file is removed and cancellation rethrown so the calling scope still
            // sees it.
            mTmpFile.delete()
            throw e
        } catch (e: Exception) {
            // Other errors are logged, the partial file removed, and false returned.
            Log.printStackTrace(e)
            mTmpFile.delete()
        } finally {
            // The stream is closed on success, failure and cancellation alike.
            mStream.close()
        }

        return false
    }

    private companion object {
        /** Copies the InputStream into the file. */
        @Throws(IOException::class)
        fun copyStreamToFile(file: File, stream: InputStream): Long {
            FileOutputStream(file).use { fos ->
                return stream.copyTo(fos)
            }
        }
    }
}
