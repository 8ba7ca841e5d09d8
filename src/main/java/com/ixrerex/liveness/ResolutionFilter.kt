/*
 * Ranks camera sizes: filterFormats drops sizes below minimumPixelCount and sorts the rest with
 * compareFormats. Sizes whose aspect ratio matches an earlier entry of preferredAspectRatios come
 * first, sizes matching none come last, and ties go to the pixel count nearest targetPixelCount.
 * The properties are mutable and are read on every call.
 */
package com.ixrerex.liveness

import android.util.Size
import kotlin.math.abs

class ResolutionFilter(
    var preferredAspectRatios: List<Float>,
    var aspectRatioMatchTolerance: Float,
    var targetPixelCount: Int,
    var minimumPixelCount: Int
) {
    /**
     * With ratios [1.777, 1.333] and tolerance 0.01, 1920x1080 gets priority 0 and 640x480
     * priority 1, so 1920x1080 sorts first whatever the pixel counts.
     */
    private fun compareFormats(
        first: Size,
        second: Size
    ): Int {
        val firstAspectRatio = first.width.toFloat() / first.height.toFloat()
        val secondAspectRatio = second.width.toFloat() / second.height.toFloat()

        val firstPriority = getAspectRatioPriority(firstAspectRatio)
        val secondPriority = getAspectRatioPriority(secondAspectRatio)

        if (firstPriority != secondPriority) {
            return firstPriority.compareTo(secondPriority)
        }
                        // For target 2_000_000, 1920x1080 is off by 73_600 and 1280x720 by
                        // 1_078_400, so 1920x1080 wins the tie.
                        val firstOffset = abs(first.width * first.height - targetPixelCount)
                        val secondOffset = abs(second.width * second.height - targetPixelCount)

        return firstOffset.compareTo(secondOffset)
    }
        /**
         * Returns the first matching index, so overlapping entries resolve to the earliest; no
         * match gives Int.MAX_VALUE.
         */
        private fun getAspectRatioPriority(aspectRatio: Float) = preferredAspectRatios
            .mapIndexed { index: Int, preferred: Float ->
                index to preferred
            }
            .find { (_, preferred: Float) ->
                abs(aspectRatio - preferred) <= aspectRatioMatchTolerance
            }
            ?.first
            ?: Int.MAX_VALUE

                        /**
                         * sortedWith is stable, so equally ranked sizes keep their input order.
                         */
                        fun filterFormats(formats: List<Size>) = formats
            .filter { (it.width * it.height) >= minimumPixelCount }
            .sortedWith(::compareFormats)
}
