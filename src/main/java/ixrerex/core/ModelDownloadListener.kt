/*
 * Connects CDN download callbacks to a coroutine suspended on a model download. The shared
 * completed flag lets only the first callback, error or done, resume the continuation, since a
 * continuation may be resumed once and later callbacks return silently. Errors become
 * CDNModelException, and a done result other than true becomes DownloadFailed.
 */
package ixrerex.core

import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.network.DownloadException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ModelDownloadListener(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Unit>,
    private val modelName: String
) : CDNDownloadListener() {

    override suspend fun onProgressException(e: Exception) {
        if (!completed.compareAndSet(false, true)) return
        // A CDNModelException passes through unchanged; anything else is wrapped, with exceptions
        // that are not a DownloadException first wrapped as DownloadException.Other.
        val error = e as? CDNModelException
            ?: CDNModelException.get(modelName, e as? DownloadException ?: DownloadException.Other(e))
        continuation.resumeWithException(error)
    }

    override suspend fun onProgressDone(result: Boolean?) {
        if (!completed.compareAndSet(false, true)) return
        if (result != true) {
            continuation.resumeWithException(CDNModelException.DownloadFailed(modelName, 0))
        } else {
            continuation.resume(Unit)
        }
    }
}
