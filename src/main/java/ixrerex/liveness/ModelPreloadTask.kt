/*
 * Runs ModelInitAction on the main dispatcher, suspending the caller until it returns.
 */
package ixrerex.liveness

import kotlinx.coroutines.withContext

internal class ModelPreloadTask(private val loader: ModelDownloader) {
    suspend operator fun invoke() {
        withContext(loader.controller.scopeProvider.mainDispatcher) {
            ModelInitAction(loader).invoke()
        }
    }
}
