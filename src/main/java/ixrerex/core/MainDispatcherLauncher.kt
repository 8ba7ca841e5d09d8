package ixrerex.core

import kotlinx.coroutines.withContext

class MainDispatcherLauncher(
    private val owner: PhysicalIdScanPart
) {

    suspend fun launch() {
        // cameraStart runs on the controller's main dispatcher, and launch suspends until it
        // returns.
        withContext(owner.controller.scopeProvider.mainDispatcher) {
            owner.cameraStart()
        }
    }
}
