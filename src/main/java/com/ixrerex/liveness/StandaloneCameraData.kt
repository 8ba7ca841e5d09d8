/*
 * Feeds camera frames to a DA client and keeps only "camera_liveness_status" responses as saved
 * events. init stops early when the settings are disabled or the client library cannot be loaded;
 * otherwise it initializes the client on the main scope. sendFrame, start and stop touch daClient
 * only under clientLock and skip the client when it is null. destroy detaches the client first,
 * then closes it on the background scope.
 */
package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.environment.loadDaClientLib
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.ClientCloser
import ixrerex.liveness.DaClientEventSender
import ixrerex.liveness.DaClientInitializer
import kotlinx.coroutines.launch

internal class StandaloneCameraData : CameraData(), DaClient2.EventHandler {

    /**
     * Wall-clock milliseconds, used both for frame times and for the start_session event.
     */
    override fun getTimestamp(): Long = System.currentTimeMillis()

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        super.init(context, cameraDataSettingsModel, scopeProvider)

        // super.init has already run, so base setup happens even when disabled.
        if (!cameraDataSettingsModel.enabled) return

        // client library is not contained; abort initialization
        if (!Environment.loadDaClientLib(context)) return

        //init the DA client if we have the client lib
        scopeProvider.mainScope.launch { DaClientInitializer(this@StandaloneCameraData, context, cameraDataSettingsModel).initialize() }
    }

    override fun onEventForForwarding(nativeEventPtr: Long) {
        // no-op
    }

    override fun onResponse(eventView: DaClient2.EventView) {
        // Every other event name is dropped; matching ones are stored as copies.
        if (eventView.getName() == "camera_liveness_status") {
            saveEvent(eventView.copy())
        }
    }

    override fun sendFrame(frame: Frame) {
        synchronized(clientLock) {
            // With no client, the frame is silently dropped; the trailing argument is always an
            // empty array.
            daClient?.sendFrameNV21(
                getTimestamp(),
                frame.byteArray,
                frame.metadata.size.width,
                frame.metadata.size.height,
                frame.metadata.rotation,
                arrayOf()
            )
        }
    }

    override fun start() {
        // The client starts and start_session is sent before super.start, all under the lock so
        // frames cannot be sent in between.
        synchronized(clientLock) {
            daClient?.let { client ->
                client.start()
                DaClientEventSender.sendEventSafely(
                    client,
                    "start_session",
                    arrayOf(),
                    getTimestamp()
                )
            }
            super.start()
        }
    }

    override fun stop() {
        // The base stop runs before the client stops, outside the lock.
        super.stop()

        synchronized(clientLock) {
            daClient?.stop()
        }
    }

    override fun destroy() {
        // Clearing the field first makes later start, stop and sendFrame calls skip the client;
        // ClientCloser receives the captured reference, which may be null.
        val client = daClient
        daClient = null

        synchronized(clientLock) {
            scopeProvider?.backgroundScope?.launch { ClientCloser(client) }
        }

        super.destroy()
    }
}
