package com.ixrerex.core.camera

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.Injected
import com.ixrerex.core.scope.ScopeProviderInterface

/** Collects camera-data statistics over the frames of a capture. */
@Injected
interface CameraDataInterface {
    fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface)
    fun start()
    fun stop()
    fun sendFrame(frame: Frame)
    fun destroy()
    fun getResult(): CameraDataResult
}
