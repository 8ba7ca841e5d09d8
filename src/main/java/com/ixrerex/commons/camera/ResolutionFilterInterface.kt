/*
 * Narrows lists of sizes and reports a target size, flagged by hasTargetSize.
 */
package com.ixrerex.commons.camera

interface ResolutionFilterInterface {
    fun filter(sizes: List<Size>): List<Size>
    val targetSize: Size
    val useResolutionStrategy: Boolean
    val hasTargetSize: Boolean
}
