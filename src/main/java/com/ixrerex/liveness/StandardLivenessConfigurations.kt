package com.ixrerex.liveness

/**
 * StandardLivenessConfigurations
 * -----------------
 * Provides configurable parameters for the liveness detection process.
 *
 * This class defines thresholds and behavior used to evaluate face positioning,
 * movement, and pose accuracy during liveness checks.
 *
 *
 * Values:
 * - `normalizedNearFarCutOffPoint: Float`
 *   Distance threshold in normalized coordinates that separates "far" from "near" positions.
 *
 * - `requiredDistanceMovementRatio: Float`
 *   Minimum movement ratio required to consider that the user's position has changed.
 *
 * - `initialPoseCheckFaceWidthRatioMin: Float`
 *   Minimum face width ratio to consider the initial pose valid.
 *
 * - `initialPoseCheckFaceWidthRatioMax: Float`
 *   Maximum face width ratio to consider the initial pose valid.
 *
 * - `targetFaceWidthRatioForProfilePicture: Float`
 *   The ideal ratio used to extract a profile picture from a frame.
 *
 * - `delayMillisecondsBetweenDistance: Int`
 *   Duration in milliseconds to wait between valid distance checks.
 *
 * - `poseCheck: PoseCheckConfigurations`
 *   Configuration object containing pose validation thresholds and logic.
 */
open class StandardLivenessConfigurations(
        val normalizedNearFarCutOffPoint: Float,
        val requiredDistanceMovementRatio: Float,
        val initialPoseCheckFaceWidthRatioMin: Float,
        val initialPoseCheckFaceWidthRatioMax: Float,
        val targetFaceWidthRatioForProfilePicture: Float,
        val delayMillisecondsBetweenDistance: Int,
val poseCheck: PoseCheckConfigurations
)
