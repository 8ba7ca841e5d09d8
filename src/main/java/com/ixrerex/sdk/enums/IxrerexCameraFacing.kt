/*
 * Two camera facings, parsed from a face capture mode string.
 */
package com.ixrerex.sdk.enums

enum class IxrerexCameraFacing {
    FRONT,
    BACK;

    companion object {
        fun fromFaceCaptureMode(faceCaptureMode: String): IxrerexCameraFacing {
            // Matching is exact and case-sensitive, so "FRONT" throws IllegalArgumentException.
            return when (faceCaptureMode) {
                "front" -> FRONT
                "back" -> BACK
                else -> throw IllegalArgumentException("Invalid faceCaptureMode: $faceCaptureMode")
            }
        }
    }
}
