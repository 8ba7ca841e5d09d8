package com.ixrerex.core.camera

import com.ixrerex.core.Injected

/** Probes the camera connection and reports what it found. */
@Injected
interface CameraConnectionInterface {
    fun get(): CameraConnectionData
}
