/*
 * Adds valid and invalid corner update ids, each taken from the inherited counter.
 */
package com.ixrerex.core.extraction.docfinder.extraction

import com.ixrerex.core.extraction.ExtractionUpdateState

internal object DocFinderUpdateState : ExtractionUpdateState() {
    val validCorners = id.getAndIncrement()
    val invalidCorners = id.getAndIncrement()
}
