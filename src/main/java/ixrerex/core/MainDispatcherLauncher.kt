package ixrerex.core

import kotlinx.coroutines.withContext

internal class MainDispatcherLauncher(
    private val owner: PhysicalIdScanPart
) {

    suspend operator fun invoke() {
        // The camera start runs on the controller's main dispatcher, and invoke suspends until it
        // returns.
        withContext(owner.controller.scopeProvider.mainDispatcher) {
            CameraStartAction(owner, null).invoke(this, null)
        }
    }
}
