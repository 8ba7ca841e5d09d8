package com.ixrerex.commons.camera

/** Capabilities before a camera is open: nothing is supported. */
class DefaultCameraCapabilities : CameraCapabilities {
    override val hasFlash = false
    override val hasMultipleCameras = false
    override val hasHighResolutionSupport = false
    override val hasExposureAndWhiteBalanceLock = false
    override val canAdjustFocus = false
    override val canAdjustExposure = false
    override val canAdjustWhiteBalance = false
    override val availableWhiteBalanceModes = emptyArray<String>()
    override val info = ""
    override fun toString() = defaultToString()
}
