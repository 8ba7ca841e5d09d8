/*
 * Answers capability queries for a CameraX camera by reading the controller returned by the camera
 * lambda at each access, so the answers follow whichever controller is current. A null controller
 * gives false, an empty mode array or an empty info string. Each controller is cast to
 * Camera2Controller, and focus, exposure and the info text all depend on its hardware level. The
 * camera count comes from the provider instead, cast to DefaultCameraXProvider, and
 * high-resolution support comes from the supplied lambda.
 */
package com.ixrerex.camerax

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import com.ixrerex.commons.camera.CameraCapabilities
import ixrerex.camerax.Camera2Controller
import ixrerex.camerax.CameraController
import ixrerex.camerax.CameraProvider
import ixrerex.camerax.DefaultCameraXProvider

internal class CameraXCapabilities(
    private val cameraProvider: CameraProvider,
    private val hasHighResolutionSupportProvider: () -> Boolean,
    private val camera: () -> CameraController?
) : CameraCapabilities {

    override val hasFlash: Boolean
        get() = (camera.invoke() as Camera2Controller?)?.run {
            camera.b().j()
        } ?: false

    /**
     * A missing provider or camera list counts as zero cameras, so this is true only when two or
     * more cameras are available.
     */
    override val hasMultipleCameras: Boolean
        get() = (cameraProvider as DefaultCameraXProvider).processCameraProvider?.availableCameraInfos?.size ?: 0 > 1

    override val hasHighResolutionSupport: Boolean
        get() = hasHighResolutionSupportProvider.invoke()

    override val hasExposureAndWhiteBalanceLock: Boolean
        get() = (camera.invoke() as Camera2Controller?)?.isAeAwbLockSupported() ?: false

    override val canAdjustFocus: Boolean
        get() = (camera.invoke() as Camera2Controller?)?.run {
            // Focus is adjustable only for the two listed hardware levels; a null controller fails
            // the == true check and gives false.
            hardwareLevel in intArrayOf(1, 3)
        } == true

    override val canAdjustExposure: Boolean
        get() {
            val controller = camera.invoke()
            // The is-check also rules out null before the value is treated as a Camera2Controller.
            return if (controller is CameraController) {
                with(controller as Camera2Controller) {
                    // Uses the same hardware-level test as focus, with the camera's chained check
                    // as a second way to return true.
                    hardwareLevel in intArrayOf(1, 3) || camera.b()
                        .q()
                        .k()
                }
            } else {
                false
            }
        }

    override val canAdjustWhiteBalance: Boolean
        get() {
            val result = camera.invoke()
            return if (result is CameraController) (result as Camera2Controller).isAwbSupported()
            else false
        }

    override val availableWhiteBalanceModes: Array<String>
        get() = (camera.invoke() as Camera2Controller?)?.getSupportedWhiteBalanceModes()
            ?: arrayOf()

    override val info: String
        get() =
            when ((camera.invoke() as Camera2Controller?)?.hardwareLevel) {
                null -> ""
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else ->
                    "Unknown level: ${(camera.invoke() as Camera2Controller?)?.hardwareLevel ?: 0}"
            }

    /**
     * Formatting reads every property, and each of those invokes the camera lambda again.
     */
    override fun toString(): String = defaultToString()
}
