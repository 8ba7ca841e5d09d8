/*
 * Turns a server data blob event into a saved liveness data model and hands it to result delivery
 * on the main dispatcher. It first pushes two extraction updates, the controller's current state
 * and then liveness finished, before it checks the config. With no config it stops after those two
 * updates and builds nothing.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.log.LogLevel
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.liveness.DaClient2
import kotlinx.coroutines.withContext

internal class LivenessDataBuilder(
    private val controller: LivenessController,
    private val event: DaClient2.Event,
) {
    suspend fun build() {
        controller.onExtractionUpdate(controller.buildUpdateState())
        controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.livenessFinished, null))

        Log.v(LogLevel.OFF) { "Handle server data blob" }
        val config = controller.config ?: return
        val dataModel =
            LivenessDataModel().apply {
                // Premium scans keep their premium type; every other scan mode is recorded as
                // plain liveness.
                type =
                    if (config.scanMode == ScanMode.IXREREX_PREMIUM) {
                        ScanMode.IXREREX_PREMIUM
                    } else {
                        ScanMode.IXREREX_LIVENESS
                    }
                passed = null
                // Frames and file data are extracted under the client lock, so other code that
                // holds the same lock cannot run between or during the two extractions.
                synchronized(controller.daClientLock) {
                    frames = LivenessMapper.extractImages(event, config.context, controller.colorDurations)
                    blob = LivenessMapper.extractFileData(event, config.context)
                }
                state = DataState.SAVED
            }
        withContext(controller.scopeProvider.mainDispatcher) {
            LivenessResultDelivery(processor = controller, dataModel = dataModel).deliver()
        }
    }
}
