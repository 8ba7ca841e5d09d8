/*
 * Estimates document tilt from the gap between the measured and reference aspect ratios, and its
 * directions from which opposite edges are longer.
 */
package com.ixrerex.core.extraction.docfinder.calculator

import com.ixrerex.core.data.document.CornerPoints
import kotlin.math.acos
import kotlin.math.min

class DocumentTiltCalculator : DocumentTiltCalculatorInterface {
    /**
     * Example: reference 0.5 over measured 1.0 gives acos(0.5), about 60 degrees before truncation
     * to Int; ratios above 1 clamp to 0. Equal edges give UP and LEFT.
     */
    override fun calculateTilt(corners: CornerPoints, referenceRatio: Float): DocumentTilt {
        // radians to degrees
        val angle = acos(min(1f, (referenceRatio / corners.aspectRatio)).toDouble())
            .toFloat() * 57.29578f

        val vertDirection = if (corners.topEdge > corners.bottomEdge) {
            TiltDirection.DOWN
        } else {
            TiltDirection.UP
        }

        val horizDirection = if (corners.leftEdge > corners.rightEdge) {
            TiltDirection.RIGHT
        } else {
            TiltDirection.LEFT
        }

        return DocumentTilt(angle.toInt(), horizDirection, vertDirection)
    }
}
