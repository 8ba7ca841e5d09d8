package com.ixrerex.core.extraction

import java.util.concurrent.atomic.AtomicInteger

/** Update states an extraction publishes; each one a distinct Int taken from [id], subclasses go on counting. */
open class ExtractionUpdateState {
    companion object {
        @JvmField val id = AtomicInteger(0)
        @JvmField val saveImage = id.getAndIncrement()
        @JvmField val saveDebugImage = id.getAndIncrement()
        @JvmField val saveHighResolutionImage = id.getAndIncrement()
        @JvmField val shotTaken = id.getAndIncrement()
        @JvmField val skipImage = id.getAndIncrement()
        @JvmField val fallbackRequired = id.getAndIncrement()
        @JvmField val holdStill = id.getAndIncrement()
        @JvmField val rotate = id.getAndIncrement()
        @JvmField val centerId = id.getAndIncrement()
        @JvmField val tooClose = id.getAndIncrement()
        @JvmField val moveCloser = id.getAndIncrement()
        @JvmField val holdStraight = id.getAndIncrement()
        @JvmField val flash = id.getAndIncrement()
        @JvmField val metering = id.getAndIncrement()
        @JvmField val tilt = id.getAndIncrement()
        @JvmField val setChallenge = id.getAndIncrement()
        @JvmField val documentClassified = id.getAndIncrement()
        @JvmField val resetOverlay = id.getAndIncrement()
        @JvmField val lockExposureAndWhiteBalance = id.getAndIncrement()
    }
}
