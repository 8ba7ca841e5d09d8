/*
 * Maps a step name to a DistanceLevel, with INITIAL for any name it does not recognize.
 */
package com.ixrerex.liveness.data

import ixrerex.liveness.DistanceLevel

class Distance {

    companion object {
        fun fromStepName(stepName: String): DistanceLevel {
            // Lowercasing first lets "FAR" or "Near" match, and both near names give NEAR.
            return when (stepName.lowercase()) {
                "far" -> DistanceLevel.FAR
                "near", "near_photinus" -> DistanceLevel.NEAR
                else -> DistanceLevel.INITIAL
            }
        }
    }
}
