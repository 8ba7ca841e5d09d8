/*
 * Answers capability queries for the legacy android.hardware.Camera API by reading the Parameters
 * of the camera returned by the lambda at each access. A null camera gives false or an empty mode
 * array. Exceptions while reading parameters are logged and treated as no support. Focus is never
 * reported as adjustable, and the camera count comes from the static device count rather than the
 * current camera.
 */
package com.ixrerex.commons.camera

import android.annotation.SuppressLint
import android.hardware.Camera
import com.ixrerex.commons.log.Log

internal class Camera1Capabilities(
    private val hasHighResolutionSupportProvider: () -> Boolean,
    private val camera: () -> Camera?
) : CameraCapabilities {

    @Suppress("DEPRECATION")
    override val hasFlash: Boolean
        get() = camera.invoke()?.run {
            try {
                // Flash counts as present when either torch or on mode is listed; a null list
                // counts as no flash.
                with(parameters.supportedFlashModes) {
                    this?.contains(Camera.Parameters.FLASH_MODE_TORCH) ?: false
                            || this?.contains(Camera.Parameters.FLASH_MODE_ON) ?: false
                }
            } catch (ex: Exception) {
                Log.printStackTrace(ex)
                false
            }
        } ?: false

    /**
     * Counts every camera on the device, whether or not the lambda returns one.
     */
    override val hasMultipleCameras: Boolean
        get() = Camera.getNumberOfCameras() > 1

    override val hasHighResolutionSupport: Boolean
        get() = hasHighResolutionSupportProvider.invoke()

    override val hasExposureAndWhiteBalanceLock: Boolean
        @SuppressLint("NewApi")
        get() = camera.invoke()?.run {
            try {
                with(parameters) {
                    isAutoExposureLockSupported && isAutoWhiteBalanceLockSupported
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
                false
            }
        } ?: false

    override val canAdjustFocus: Boolean
        get() = false

    override val canAdjustExposure: Boolean
        @SuppressLint("NewApi")
        get() {
            return camera.invoke()?.run {
                try {
                    with(parameters) {
                        // Exposure counts as adjustable unless the compensation range is exactly
                        // 0..0.
                        minExposureCompensation != 0 || maxExposureCompensation != 0
                    }
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    false
                }
            } ?: false
        }

    /**
     * This is derived from the filtered list, so a camera that offers only auto reports no white
     * balance adjustment.
     */
    override val canAdjustWhiteBalance: Boolean
        get() = availableWhiteBalanceModes.isNotEmpty()

    override val availableWhiteBalanceModes: Array<String>
        @SuppressLint("NewApi")
        get() {
            val supportedWhiteBalance = mutableListOf<String>()

            camera.invoke()?.let {
                // "auto" is left out of the reported modes.
                try {
                    val tempSupported = it.parameters.supportedWhiteBalance
                    supportedWhiteBalance.addAll(tempSupported.filter { item ->
                        item != android.hardware.Camera.Parameters.WHITE_BALANCE_AUTO
                    })
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                }
            }

            // A null camera or a failed parameter read leaves the list empty.
            return supportedWhiteBalance.toTypedArray()
        }

    /**
     * The text is fixed and does not depend on the camera.
     */
    override val info: String
        get() = "Camera1"

    override fun toString(): String = defaultToString()
}
