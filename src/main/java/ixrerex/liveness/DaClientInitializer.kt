/*
 * Loads the native client library and creates a liveness-mode client whose override config comes
 * from the settings model. It registers the camera data as the client's event handler and stores
 * the client there. All of this happens while holding the camera data's client lock.
 */
package ixrerex.liveness

import android.content.Context
import com.ixrerex.commons.log.Log
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.environment.loadDaClientLib
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.StandaloneCameraData

internal class DaClientInitializer(
    private val cameraData: StandaloneCameraData,
    private val context: Context,
    private val settingsModel: CameraDataSettingsModel,
) {
    fun initialize() =
        synchronized(cameraData.clientLock) {
            try {
                Environment.loadDaClientLib(context = context, enforceArm64 = true)
                // A null from create stores null, and no handler is set. An exception from loading
                // or creation is logged and leaves the stored client as it was.
                cameraData.daClient = (
                    DaClient2.create(
                        DaClient2.Config(
                            mode = "id_liveness",
                            overrideConfig = LivenessRequestBuilder.buildRequestJson(settingsModel),
                        ),
                    )?.apply {
                        setEventHandler(cameraData)
                    }
                )
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
}
