/*
 * Executes the download task in the caller's own coroutine context and returns its result.
 */
package ixrerex.core

import com.ixrerex.core.network.DownloadTask

class DownloadTaskRunner(
    private val task: DownloadTask
) {

    suspend fun run(): Any? {
        return task.execute()
    }
}
