package com.ixrerex.liveness

/** Head-pose and framing limits LivenessUX checks before a distance step. */
class PoseCheckConfigurations(
    val minimumPitch: Float,
    val maximumPitch: Float,
    val minimumYaw: Float,
    val maximumYaw: Float,
    val maxFaceCenterDifference: Float,
    val landscapeResolutionScaleForDistance: Float
)
