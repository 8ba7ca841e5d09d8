package com.ixrerex.liveness

/**
 * PremiumLivenessConfigurations
 * -----------------
 * Configuration object for liveness detection supporting near-field checks.
 *
 * This class extends `StandardLivenessConfigurations` and includes additional
 * parameters for performing liveness checks at close range.
 *
 * Parameters:
 * - `nearPhotinus`: Configuration settings for near-field Photinus.
 */
class PremiumLivenessConfigurations(normalizedNearFarCutOffPoint: Float,
requiredDistanceMovementRatio: Float,
initialPoseCheckFaceWidthRatioMin: Float,
initialPoseCheckFaceWidthRatioMax: Float,
targetFaceWidthRatioForProfilePicture: Float,
delayMillisecondsBetweenDistance: Int,
poseCheck: PoseCheckConfigurations,
val nearPhotinus: PhotinusConfigurations)
	: StandardLivenessConfigurations(
        normalizedNearFarCutOffPoint,
        requiredDistanceMovementRatio,
        initialPoseCheckFaceWidthRatioMin,
        initialPoseCheckFaceWidthRatioMax,
        targetFaceWidthRatioForProfilePicture,
        delayMillisecondsBetweenDistance,
        poseCheck
)
