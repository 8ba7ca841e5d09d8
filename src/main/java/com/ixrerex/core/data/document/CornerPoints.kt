/*
 * Holds the four corners of a detected quadrilateral and derives its geometry: axis-aligned
 * bounds, side lengths, aspect ratio, rotation and inner angles. The shape checks test whether the
 * quad is level, has matching opposite sides and has near-right angles. The two compareCorners
 * methods judge the quad's size against an extraction rectangle and return -1, 0 or 1. Bounds,
 * edges, width and height are computed once at construction, so they reflect the points as they
 * were then. The getters recompute their values on each access.
 */
package com.ixrerex.core.data.document

import rotation.RotationCheck

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.surfaceToPreview

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * The all-zero defaults give a quad for which isEmpty is true and isValid is false.
 */
data class CornerPoints(
    val tL: PointF = PointF(0f, 0f),
    val tR: PointF = PointF(0f, 0f),
    val bR: PointF = PointF(0f, 0f),
    val bL: PointF = PointF(0f, 0f)
) {

    /**
     * Each fold starts from tL and keeps the min or max over the other three corners, giving the
     * axis-aligned bounding box.
     */
    val left = floatArrayOf(tR.x, bL.x, bR.x).fold(tL.x) { acc, value -> min(acc, value) }
    val right = floatArrayOf(tR.x, bL.x, bR.x).fold(tL.x) { acc, value -> max(acc, value) }
    val top = floatArrayOf(tR.y, bL.y, bR.y).fold(tL.y) { acc, value -> min(acc, value) }
    val bottom = floatArrayOf(tR.y, bL.y, bR.y).fold(tL.y) { acc, value -> max(acc, value) }

    /**
     * These are lengths along the real quad sides, unlike width and height, which measure the
     * axis-aligned box.
     */
    val leftEdge = tL.distanceTo(bL)
    val topEdge = tL.distanceTo(tR)
    val rightEdge = tR.distanceTo(bR)
    val bottomEdge = bL.distanceTo(bR)

    val width: Float = right - left
    val height: Float = bottom - top

    /**
     * Returns fresh copies in clockwise order tL, tR, bR, bL, so changes made by the caller do not
     * reach this instance.
     */
    fun asList() = listOf(tL.copy(), tR.copy(), bR.copy(), bL.copy())

    fun averageDistance(other: CornerPoints) =
        compareTo(other).average().toFloat()

    /**
     * Gives per-corner distances in the order tL, tR, bL, bR; averageDistance takes their mean, so
     * distances 0, 2, 4 and 6 average to 3.
     */
    fun compareTo(other: CornerPoints) = listOf(
        tL.distanceTo(other.tL),
        tR.distanceTo(other.tR),
        bL.distanceTo(other.bL),
        bR.distanceTo(other.bR)
    )

    /**
     * Divides the top edge by the left edge; for an empty quad both are zero, so the result is
     * NaN.
     */
    val aspectRatio: Float
        get() = topEdge / leftEdge
    val isEmpty: Boolean
        get() = asList().all { it.x == 0F && it.y == 0F }
    val idPortrait: Boolean
        get() = width < height
    /**
     * Requires the bounding box to exceed 10 in both directions.
     */
    val isValid: Boolean
        get() = !isEmpty && width > 10 && height > 10

    // Rotation derived from which corner lies closest to the origin
    val rotationAngle: Int
        get() {
            // Picks the corner with the smallest x + y; minByOrNull keeps the first element on
            // ties, so tL wins. For example, tR at (5,5) with every other sum larger gives 90.
            val minElToTopLeft = listOf(
                Pair(tL, 0),
                Pair(tR, 90),
                Pair(bR, 180),
                Pair(bL, 270)
            ).minByOrNull { (point, _) ->
                point.x + point.y
            }

            return minElToTopLeft?.second ?: 0
        }

    fun checkHorizontal(
            rotationTolerance: Double,
            rotationThreshold: Double
    ): RotationCheck {
        // to lies 100 to the right of tL, so originAngle is always 0 and the result is the top
        // edge's angle from the x axis.
        val to = PointF(tL.x + 100, tL.y)
        val originAngle = atan2((to.y - tL.y).toDouble(), (to.x - tL.x).toDouble())
        val topEdgeAngle = atan2((tR.y - tL.y).toDouble(), (tR.x - tL.x).toDouble())
        var rotationAngle = Math.toDegrees(topEdgeAngle - originAngle)
        val halfPeriod = Math.toDegrees(Math.PI)
        // Fold the angle into the range [-90, 90]
        if (rotationAngle > halfPeriod / 2) {
            rotationAngle -= halfPeriod
        } else if (rotationAngle < -halfPeriod / 2) {
            rotationAngle += halfPeriod
        }
        return rotationAngle.let {
            // Straight means within rotationTolerance of 0 or of 90 degrees; slightly rotated
            // means past the tolerance but no more than rotationThreshold. With tolerance 2 and
            // threshold 10, 5 is slightly rotated, 89 is straight and 30 is neither.
            val straight = (0.0..rotationTolerance).contains(abs(it))
                    || ((halfPeriod / 2) - rotationTolerance..(halfPeriod / 2)).contains(abs(it))
            val slightlyRotated =
                    abs(it) > rotationTolerance && abs(it) <= rotationThreshold
            RotationCheck(straight, slightlyRotated, it)
        }
    }

    fun checkEdgeLength(): Boolean {
        val rectExpectedEqualDim = 0.1

        // Opposite sides must differ by less than 10% of their mean: a left side of 100 and a
        // right side of 108 differ by 8, which is under 10.4, so they pass.
        return abs(leftEdge - rightEdge) < (leftEdge + rightEdge) / 2.0F * rectExpectedEqualDim &&
                abs(topEdge - bottomEdge) < (topEdge + bottomEdge) / 2.0F * rectExpectedEqualDim
    }

    // Inner angles via the law of cosines; the fourth angle completes 360 degrees
    fun checkInsideAngles(): Boolean {
        // Every listed angle must fall within 3 degrees of 90; a NaN from acos, as when a side has
        // zero length, fails contains, so the check returns false.
        val acceptedRange: ClosedRange<Double> = 87.0..93.0
        val angleTopLeft = Math.toDegrees(
            acos(
                (leftEdge.toDouble().pow(2.0) + topEdge.toDouble().pow(2.0)
                        - bL.distanceTo(tR)
                    .toDouble().pow(2.0)) / (2.0 * leftEdge * topEdge)
            )
        )
        val angleTopRight = Math.toDegrees(
            acos(
                (topEdge.toDouble().pow(2.0) + rightEdge.toDouble().pow(2.0)
                        - tL.distanceTo(bR)
                    .toDouble().pow(2.0)) / (2.0 * topEdge * rightEdge)
            )
        )
        val angleBottomRight = Math.toDegrees(
            acos(
                (rightEdge.toDouble().pow(2.0) + bottomEdge.toDouble().pow(2.0)
                        - bL.distanceTo(tR)
                    .toDouble().pow(2.0)) / (2.0 * rightEdge * bottomEdge)
            )
        )
        val listOf = listOf(angleTopLeft, angleTopRight, angleBottomRight, 360 - angleTopLeft
            - angleTopRight - angleBottomRight
        )

        return listOf.all { acceptedRange.contains(it) }
    }

    /**
     * The margins are absolute amounts added on each side; roundOut floors left and top and ceils
     * right and bottom, so x from 10.4 to 50.6 becomes 10 to 51.
     */
    fun inflatedBoundingRect(marginPercentLong: Float, marginPercentShort: Float): Rect {
        val xes = listOf(tL.x, bL.x, tR.x, bR.x)
        val yes = listOf(tL.y, tR.y, bR.y, bL.y)

        val boundingRect = RectF(
            xes.min() - marginPercentLong,
            yes.min() - marginPercentShort,
            xes.max() + marginPercentLong,
            yes.max() + marginPercentShort
        )

        return Rect().also {
            boundingRect.roundOut(it)
        }
    }

    // Returns -1 if the document is too small, 1 if it is too large or outside the rect, otherwise 0
    fun compareCornersRelativeToPreview(
            isPortrait: Boolean,
            extractionRect: Rect,
            marginPercentLongSide: Float,
            marginPercentShortSide: Float,
            minAllowedRatio: Double
    ): Int {
        // multiplier is the longest of the four sides; half of each margin percentage goes on each
        // side, so both sides together add the full margin.
        val maxHeight = max(topEdge, bottomEdge)
        val maxWidth = max(leftEdge, rightEdge)
        val multiplier = max(maxHeight, maxWidth)
        val minorMultiplier = min(maxHeight, maxWidth)

        val relativeHeight: Double
        val margin: Rect
        // A portrait quad is measured against the extraction height and gets its long-side margin
        // vertically; a landscape quad uses the width and gets that margin horizontally.
        if (idPortrait) {
            relativeHeight = extractionRect.height().toDouble()
            margin = inflatedBoundingRect(
                marginPercentShortSide/2 * minorMultiplier,
                marginPercentLongSide/2 * multiplier
            )
        } else {
            relativeHeight = extractionRect.width().toDouble()
            margin = inflatedBoundingRect(
                marginPercentLongSide/2 * multiplier,
                marginPercentShortSide/2 * minorMultiplier
            )
        }
        // With a reference length of 1000, minAllowedRatio 0.5 and a long margin of 0.1, a 600
        // side gives 660 and returns 0, 400 gives 440, below 500, and returns -1, and 950 gives
        // 1045 and returns 1.
        return if (extractionRect.contains(margin)) {
            val minHeight = minAllowedRatio * relativeHeight
            val maxHeight = relativeHeight
            when {
                ((1 + marginPercentLongSide) * multiplier).toDouble() in minHeight..maxHeight -> {
                    0
                }
                ((1 + marginPercentLongSide) * multiplier) < minHeight -> {
                    -1
                }
                else -> {
                    1
                }
            }
        } else {
            1
        }
    }

    fun compareCornersAbsoluteToPreview(
        isPortrait: Boolean,
        extractionRect: Rect,
        cameraSettings: CameraSettings,
        minIdSize: Size,
        marginPercentLongSide: Float,
        marginPercentShortSide: Float
    ): Int {
        // Both the extraction rect and the unmargined bounding box go through surfaceToPreview, so
        // the sizes are compared in the same coordinates.
        val extractionAreaPreview = surfaceToPreview(cameraSettings, extractionRect)
        val extractionAreaPreviewSize = Size(
            extractionAreaPreview.width().toInt(),
            extractionAreaPreview.height().toInt()
        )

        val boundingBoxPreview = surfaceToPreview(cameraSettings, inflatedBoundingRect(0f, 0f))
        val boundingBoxPreviewSize = Size(
            boundingBoxPreview.width().toInt(),
            boundingBoxPreview.height().toInt()
        )

        // The minimum size grows by the long margin in width and by the short margin in height,
        // truncated to whole units.
        val minIdSizeWithMarginLong = minIdSize.width * marginPercentLongSide
        val minIdSizeWithMarginShort = minIdSize.height * marginPercentShortSide

        var idSizeWithMarginInPreview = Size(
            (minIdSize.width + minIdSizeWithMarginLong.toInt()),
            (minIdSize.height + minIdSizeWithMarginShort.toInt())
        )

        var consideredIdSize = minIdSize

        // Whenever the quad is portrait, both sizes go through flip, whatever isPortrait is.
        consideredIdSize = when {
            isPortrait && idPortrait -> {
                idSizeWithMarginInPreview = idSizeWithMarginInPreview.flip()
                consideredIdSize.flip()
            }
            !isPortrait && idPortrait -> {
                idSizeWithMarginInPreview = idSizeWithMarginInPreview.flip()
                consideredIdSize.flip()
            }
            else -> {
                consideredIdSize
            }
        }

        // Returns 0 when the extraction area cannot hold the margined minimum, -1 when the quad's
        // box is below the minimum, and 0 otherwise, so this method never returns 1.
        return if (!extractionAreaPreviewSize.isAtLeast(idSizeWithMarginInPreview)) {
            0
        } else {
            when {
                !boundingBoxPreviewSize.isAtLeast(consideredIdSize) -> {
                    -1
                }
                else -> {
                    0
                }
            }
        }
    }
}
