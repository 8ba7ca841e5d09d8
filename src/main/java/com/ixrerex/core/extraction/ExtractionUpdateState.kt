package com.ixrerex.core.extraction

import java.util.concurrent.atomic.AtomicInteger

/** Numbers of the extraction updates; subclasses take further numbers from the shared counter. */
open class ExtractionUpdateState {
    companion object {
        @JvmStatic
        val id = AtomicInteger(0)
        val saveImage = id.getAndIncrement()
        val saveDebugImage = id.getAndIncrement()
        val shotTaken = id.getAndIncrement()
        val skipImage = id.getAndIncrement()
        val fallbackRequired = id.getAndIncrement()
        val holdStill = id.getAndIncrement()
        val rotate = id.getAndIncrement()
        val centerId = id.getAndIncrement()
        val tooClose = id.getAndIncrement()
        val moveCloser = id.getAndIncrement()
        val holdStraight = id.getAndIncrement()
        val flash = id.getAndIncrement()
        val metering = id.getAndIncrement()
        val tilt = id.getAndIncrement()
        val setChallenge = id.getAndIncrement()
        val resetOverlay = id.getAndIncrement()
        val lockExposureAndWhiteBalance = id.getAndIncrement()
        val documentClassified = id.getAndIncrement()
        val saveHighResolutionImage = id.getAndIncrement()
    }
}
