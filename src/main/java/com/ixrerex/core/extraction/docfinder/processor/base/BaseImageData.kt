/*
 * Immutable snapshot of corners, rotation state and overlay flags. rotationThreshold defaults to
 * 60 degrees, which is 180 divided by 3.
 */
package com.ixrerex.core.extraction.docfinder.processor.base

import com.ixrerex.core.data.document.CornerPoints

data class BaseImageData(
    val corners: CornerPoints = CornerPoints(),
    val sendRotateUpdate: Boolean = false,
    val showGuideOverlay: Boolean = false,
    val rotationAngle: Double = 0.0,
    val rotationTolerance: Double = 0.0,
    val rotationThreshold: Double = Math.toDegrees(Math.PI) / 3
)
