/*
 * Declares the flags, white balance modes and info text that each camera backend reports, plus two
 * defaults built on them. copy() reads every property once into a CameraCapabilitiesCopy, which
 * fixes values that implementations compute on each access. defaultToString() formats the same
 * properties for implementations' toString overrides.
 */
package com.ixrerex.commons.camera

interface CameraCapabilities {

    val hasFlash: Boolean

    val hasMultipleCameras: Boolean

    val hasHighResolutionSupport: Boolean

    val hasExposureAndWhiteBalanceLock: Boolean

    val canAdjustFocus: Boolean

    val canAdjustExposure: Boolean

    val canAdjustWhiteBalance: Boolean

    val availableWhiteBalanceModes: Array<String>

    val info: String

    fun copy(): CameraCapabilities =
        CameraCapabilitiesCopy(
            hasFlash = this.hasFlash,
            hasMultipleCameras = this.hasMultipleCameras,
            hasHighResolutionSupport = this.hasHighResolutionSupport,
            hasExposureAndWhiteBalanceLock = this.hasExposureAndWhiteBalanceLock,
            canAdjustFocus = this.canAdjustFocus,
            canAdjustExposure = this.canAdjustExposure,
            canAdjustWhiteBalance = this.canAdjustWhiteBalance,
            availableWhiteBalanceModes = this.availableWhiteBalanceModes,
            info = this.info
        )

    fun defaultToString(): String {
        // Uses the runtime class name, so the output starts with the implementing class's name,
        // for example Camera1Capabilities(hasFlash=...).
        val className = this::class.java.simpleName
        return "$className(" +
                "hasFlash=$hasFlash, " +
                "hasMultipleCameras=$hasMultipleCameras, " +
                "hasHighResolutionSupport=$hasHighResolutionSupport, " +
                "hasExposureAndWhiteBalanceLock=$hasExposureAndWhiteBalanceLock, " +
                "canAdjustFocus=$canAdjustFocus, " +
                "canAdjustExposure=$canAdjustExposure, " +
                "canAdjustWhiteBalance=$canAdjustWhiteBalance, " +
                "availableWhiteBalanceModes=${
                    availableWhiteBalanceModes.contentToString()
                }, " +
                "info=$info)"
    }
}
