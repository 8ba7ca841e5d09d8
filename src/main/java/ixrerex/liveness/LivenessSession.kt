package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.liveness.LivenessUX
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Runs the liveness coroutine on the main scope, with at most one run tracked at a time.
 */
internal class LivenessSession(val livenessUX: LivenessUX) : AutoCloseable {

    private var job: Job? = null

    // The run still cancelling, and the token of the latest request waiting on it.
    private var pendingJob: Job? = null
    private var pendingToken = 0

    fun start(scopeProvider: ScopeProviderInterface, livenessController: LivenessController) {
        // A new run starts only after the previous one has finished cancelling.
        cancelJob {
            launchJob(scopeProvider, livenessController)
        }
    }

    override fun close() {
        cancelJob {
            // The UX is closed only once any running job has completed.
            closeLivenessUX()
        }
    }

    private fun launchJob(
        scopeProvider: ScopeProviderInterface,
        handler: LivenessUX.RunHandler?
    ) {
        // If postOnMain returns null, job stays null and the handler is never called.
        job = scopeProvider.postOnMain { RunLivenessCoroutine(this@LivenessSession).run() }.apply {
            invokeOnCompletion {
                onJobFinished(handler, it)
            }
        }
    }

    fun closeLivenessUX() {
        livenessUX.close()
    }

    /**
     * Cancels a running job and runs [block] once it has completed, or right away if no job is active.
     */
    private fun cancelJob(block: () -> Unit) {
        try {
            val oldJob = job ?: pendingJob
            val token = ++pendingToken
            // Cleared before cancelling, so this completion can never touch a job launched
            // afterwards.
            job = null
            if (oldJob?.isActive == true) {
                pendingJob = oldJob
                oldJob.invokeOnCompletion {
                    // Only the latest request waiting on this run is carried out.
                    if (token == pendingToken) {
                        pendingJob = null
                        invokeOnJobError(block, it)
                    }
                }
                oldJob.cancel()
            } else {
                pendingJob = null
                block()
            }
        } catch (ex: Exception) {
            // Failures here are logged and swallowed, so start and close never throw.
            Log.printStackTrace(ex)
        }
    }

    private fun invokeOnJobError(block: () -> Unit, it: Throwable?) {
        // Runs whatever the completion cause, including normal completion.
        block()
    }

    companion object {
        fun onJobFinished(handler: LivenessUX.RunHandler?, e: Throwable?) {
            // Cancellation and non-Exception throwables are reported as null, so a cancelled run looks
            // like a clean finish.
            handler?.onFinishRun((e as? Exception)?.takeIf { it !is CancellationException })
        }
    }
}
