/*
 * Runs the task's download on the IO dispatcher and hands its result back to the suspended caller.
 */
package ixrerex.core

import com.ixrerex.core.network.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadStarter(
    private val task: DownloadTask
) {

    suspend fun start(): Any? {
        val taskRef = task
        return withContext(Dispatchers.IO) {
            taskRef.download()
        }
    }
}
