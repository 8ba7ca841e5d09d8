/*
 * Executes a download task from a coroutine and swallows DownloadException, while other exceptions
 * still reach the caller.
 */
package ixrerex.core

import com.ixrerex.core.network.DownloadException
import com.ixrerex.core.network.DownloadTask

class DownloadTaskExecutor(
    private val task: DownloadTask
) {
    suspend fun execute() {
        try {
            task.execute()
        } catch (e: DownloadException) {
            // Download failures are ignored here
        }
    }
}
