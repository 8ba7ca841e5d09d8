/*
 * Keeps the client extracting in a loop until its scope is cancelled.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.ExtractionClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Runs the extraction of the [ExtractionClient] repeatedly while the scope is active.
 */
internal class ExtractionCoroutine(private val client: ExtractionClient) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is only checked between extractions, so one already running finishes first.
        while (scope.isActive) {
            try {
                client.extract()
            } catch (t: Throwable) {
                Log.printStackTrace(t)
                client.setResult(false)
            }
        }
    }
}
