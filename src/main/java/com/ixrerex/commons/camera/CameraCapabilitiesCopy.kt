package com.ixrerex.commons.camera

/** Values of a CameraCapabilities read once, so they no longer query the camera. */
data class CameraCapabilitiesCopy(
    override val hasFlash: Boolean,
    override val hasMultipleCameras: Boolean,
    override val hasHighResolutionSupport: Boolean,
    override val hasExposureAndWhiteBalanceLock: Boolean,
    override val canAdjustFocus: Boolean,
    override val canAdjustExposure: Boolean,
    override val canAdjustWhiteBalance: Boolean,
    override val availableWhiteBalanceModes: Array<String>,
    override val info: String,
) : CameraCapabilities {
    override fun toString() = defaultToString()
}
