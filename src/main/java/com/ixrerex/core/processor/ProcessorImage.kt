/*
 * Defines a serializable family of image descriptions for the processor. Every variant carries a
 * classifier, a hold-still time and a usability flag, and adds its own capture details: flash
 * settings, a tilt range with a flash flag, or capture settings with thresholds. As data classes,
 * they compare and copy by value.
 */
package com.ixrerex.core.processor

import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.core.models.FlashSettings
import com.ixrerex.core.models.TiltRange
import java.io.Serializable

interface ProcessorImage : Serializable {
    val classifier: String
    val holdStillTime: Long
    val usabilityExpected: Boolean

    companion object {
        /**
         * Only BaseImage uses this default. FlashImage and ChallengeImage default to 0, and
         * TiltedImage has no default, so callers must pass it.
         */
        const val DEFAULT_HOLD_STILL_TIME = 1500L
    }

    data class BaseImage(
        override val classifier: String,
        override val holdStillTime: Long = DEFAULT_HOLD_STILL_TIME,
        override val usabilityExpected: Boolean = false
    ) : ProcessorImage

    data class FlashImage(
        override val classifier: String,
        override val holdStillTime: Long = 0,
        override val usabilityExpected: Boolean = false,
        val settings: FlashSettings
    ) : ProcessorImage

    data class TiltedImage(
        override val classifier: String,
        val flash: Boolean,
        val tiltRange: TiltRange,
        override val holdStillTime: Long,
        override val usabilityExpected: Boolean = false
    ) : ProcessorImage

    /**
     * Built from only a classifier and settings, a ChallengeImage gets zero setup and cool-down
     * thresholds and a hold-still time of 0.
     */
    data class ChallengeImage(
        override val classifier: String,
        val settings: CaptureSettings,
        val setupThreshold: Float = 0f,
        val coolDownThreshold: Float = 0f,
        override val holdStillTime: Long = 0,
        override val usabilityExpected: Boolean = false
    ) : ProcessorImage
}
