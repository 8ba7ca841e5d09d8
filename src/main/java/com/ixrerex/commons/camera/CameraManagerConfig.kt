package com.ixrerex.commons.camera

import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing

/**
 * Holds generic configuration settings required for the CameraManagers.
 *
 * @property[rotationManager] Used for managing device rotation and orientation changes.
 * @property[enableFlashOnStart] Whether the flash should be enabled when the camera starts.
 * @property[resolutionConfig] Configuration for the desired resolution of the camera feed.
 * @property[requestedCameraFacing] Defines which camera (front or back) should be activated.
 * @property[shouldUseShader] Whether shader/filter should be applied to the images.
 */
data class CameraManagerConfig(
    val rotationManager: DeviceRotationManager,
    val enableFlashOnStart: Boolean,
    val resolutionConfig: ResolutionConfigInterface,
    val requestedCameraFacing: IxrerexCameraFacing,
    val shouldUseShader: Boolean
)
