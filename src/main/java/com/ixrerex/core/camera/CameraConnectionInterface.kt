package com.ixrerex.core.camera

import com.ixrerex.core.Injected

/** Probes the camera connection of the device. */
@Injected
interface CameraConnectionInterface {
    fun get(): CameraConnectionData
}
