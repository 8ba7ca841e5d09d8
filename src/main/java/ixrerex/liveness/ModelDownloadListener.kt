/*
 * Connects CDN download callbacks to a suspended coroutine. Both callbacks share the
 * AtomicBoolean, so whichever fires first resumes the continuation and every later callback is
 * ignored.
 */
package ixrerex.liveness

import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.network.DownloadException
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ModelDownloadListener(
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<Unit>,
    private val modelName: String
) : CDNDownloadListener() {
    override suspend fun onProgressException(exception: Exception) {
        // The continuation may only be resumed once
        if (!completed.compareAndSet(false, true)) return
        // A CDNModelException passes through as is. Any other exception is wrapped, with
        // non-download errors first turned into DownloadException.Other.
        val cdnException = exception as? CDNModelException ?: CDNModelException.get(
            modelName, exception as? DownloadException ?: DownloadException.Other(exception)
        )
        continuation.resumeWithException(cdnException)
    }

    override suspend fun onProgressDone(success: Boolean?) {
        if (!completed.compareAndSet(false, true)) return
        // A success of false and a null success both resume with DownloadFailed.
        if (success == true) continuation.resume(Unit) else continuation.resumeWithException(
            CDNModelException.DownloadFailed(
                modelName,
                0
            )
        )
    }
}
