/*
 * Exposes two resolution filters, one for capture and one for preview.
 */
package com.ixrerex.commons.camera

interface ResolutionConfigInterface {
    val captureFilter: ResolutionFilterInterface
    val previewFilter: ResolutionFilterInterface
}
