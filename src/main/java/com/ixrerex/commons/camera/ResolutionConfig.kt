/*
 * Supplies the preview and capture resolution filters. Each defaults to a RatioResolutionFilter
 * built from the matching ResolutionDefaults ratio and can be replaced on its own.
 */
package com.ixrerex.commons.camera

import ixrerex.core.RatioResolutionFilter
import ixrerex.core.ResolutionDefaults

data class ResolutionConfig(
    override val previewFilter: ResolutionFilterInterface
        = RatioResolutionFilter(ResolutionDefaults.DefaultPreviewRatio),
    override val captureFilter: ResolutionFilterInterface
        = RatioResolutionFilter(ResolutionDefaults.DefaultCaptureRatio)
): ResolutionConfigInterface
