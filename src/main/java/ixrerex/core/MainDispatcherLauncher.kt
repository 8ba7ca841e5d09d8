package ixrerex.core

import kotlinx.coroutines.withContext

internal class MainDispatcherLauncher(
    private val owner: PhysicalIdScanPart
) {

    suspend operator fun invoke() {
        // cameraStart runs on the controller's main dispatcher, and launch suspends until it
        // returns.
        withContext(owner.controller.scopeProvider.mainDispatcher) {
            CameraStartAction(owner, null).invoke(this, null)
        }
    }
}
