/*
 * Feeds CameraData from an existing DA client and liveness event handler. Construction registers a
 * DelegateCameraEventBinding as the handler's extra listener. handleEvent passes only
 * "camera_liveness_status" events to saveEvent, and destroy removes the listener before clearing
 * the base references.
 */
package com.ixrerex.liveness

import android.content.Context
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface
import ixrerex.liveness.LivenessEventHandler2
import ixrerex.liveness.DelegateCameraEventBinding

internal class DelegateCameraData(daClient: DaClient2,
                                  eventHandler: LivenessEventHandler2
) : CameraData() {
    private val eventHandler: LivenessEventHandler2

    init {
        this.daClient = daClient
        this.eventHandler = eventHandler
        this.eventHandler.extraListener = DelegateCameraEventBinding(this)
    }

    internal fun handleEvent(event: DaClient2.Event) {
        if (event.name == "camera_liveness_status") {
            saveEvent(event)
        }
    }

    override fun destroy() {
        eventHandler.extraListener = null
        super.destroy()
    }

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        super.init(context, cameraDataSettingsModel, scopeProvider)
        // When disabled, destroy right after init clears the scope provider and the client, so a
        // later start launches no job and sends no events.
        if (!cameraDataSettingsModel.enabled) {
            destroy()
        }
    }
}
