package com.ixrerex.core.overlay

import com.ixrerex.core.extraction.ExtractionUpdateInterface

/** What an extraction plugin draws over the camera preview. */
interface Overlay {
    /** Takes the extraction's latest update (state and data) to draw from; ignored by default. */
    fun update(update: ExtractionUpdateInterface<*>) {}
}
