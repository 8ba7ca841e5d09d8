package ixrerex.core

import com.ixrerex.commons.camera.ResolutionFilterInterface
import com.ixrerex.commons.camera.Size

/**
 * Keeps only the sizes whose ratio matches the target size and remembers whether the target size itself was seen.
 */
class RatioResolutionFilter(override val targetSize: Size) : ResolutionFilterInterface {
    /**
     * Never reset, so once any filter call has seen the target size, this stays true for later
     * calls.
     */
    var targetSizeFound: Boolean = false

    override fun filter(sizes: List<Size>): List<Size> {
        val arrayList = ArrayList<Size>()
        for (size in sizes) {
            targetSizeFound = targetSizeFound || size == targetSize
            // Ratios must match exactly, and the target size always passes its own check.
            if (size.ratio == targetSize.ratio) {
                arrayList.add(size)
            }
        }
        return arrayList
    }

    override val hasTargetSize: Boolean
        get() = targetSizeFound

    override val useResolutionStrategy: Boolean
        get() = true
}
