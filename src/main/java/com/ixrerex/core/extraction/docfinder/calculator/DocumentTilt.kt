package com.ixrerex.core.extraction.docfinder.calculator

/**
 * Resulting tilt calculation
 *
 * @param angle Magnitude of the found tilt
 * @param horizontalDirection Direction of the horizontal tilt
 * @param verticalDirection Direction of the vertical tilt
 */
data class DocumentTilt(
    val angle: Int,
    val horizontalDirection: TiltDirection,
    val verticalDirection: TiltDirection
)
