/*
 * Does nothing: each lifecycle call is empty, and getResult returns a new empty CameraDataResult,
 * whose getModel then gives the dummy model.
 */
package com.ixrerex.core.camera

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.scope.ScopeProviderInterface

class DefaultCameraData: CameraDataInterface {
    override fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface) {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun sendFrame(frame: Frame) {
    }

    override fun destroy() {
    }

    override fun getResult(): CameraDataResult {
        return CameraDataResult()
    }
}
