package com.ixrerex.core.performance

/**
 * Counts samples below [threshold] frames per second in a row; the check fails once [violationLimit]
 * of them came one after the other.
 */
class FrameRateCheck(private val threshold: Int, private val violationLimit: Int) {
    private var violations = 0

    /** False when the frame rate stayed too low for too long. */
    @Synchronized
    fun checkFrameRate(frames: Int): Boolean {
        violations = if (frames < threshold) violations + 1 else 0
        return violations < violationLimit
    }
}
