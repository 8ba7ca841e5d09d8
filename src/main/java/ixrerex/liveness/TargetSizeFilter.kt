/*
 * Adapts ResolutionFilter to the camera ResolutionFilterInterface. It converts sizes to Android
 * sizes for filtering and back to Ixrerex sizes afterwards. After each filter pass it records
 * whether targetSize survived.
 */
package ixrerex.liveness

import com.ixrerex.commons.camera.ResolutionFilterInterface
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.util.toIxrerexSize
import com.ixrerex.liveness.ResolutionFilter

internal class TargetSizeFilter(
    ratios: List<Int>,
    minAspectRatio: Float,
    override val targetSize: Size,
    minSize: Size
) : ResolutionFilterInterface {
    private val resolutionFilter: ResolutionFilter
    override var hasTargetSize: Boolean = false
        private set

    init {
        // Sizes are passed as pixel areas, so a 1280x720 target becomes 921600.
        resolutionFilter = ResolutionFilter(
            ratios.map { it.toFloat() }, minAspectRatio, targetSize.width * targetSize.height, minSize.width * minSize.height
        )
    }

    override fun filter(sizes: List<Size>): List<Size> {
        // Sizes go through ResolutionFilter as Android sizes and come back as Ixrerex sizes, so the
        // result is compared with targetSize in the same type.
        val filteredSizes = resolutionFilter.filterFormats(sizes.map { obj ->
            android.util.Size(obj.width, obj.height)
        }).map { obj ->
            obj.toIxrerexSize()
        }
        // hasTargetSize is only ever set to true here, so once a pass keeps the target it stays
        // true for later calls.
        for (size in filteredSizes) {
            if (size == targetSize) {
                hasTargetSize = true
                break
            }
        }
        return filteredSizes
    }

    /**
     * Always false, whatever the inputs.
     */
    override val useResolutionStrategy: Boolean
        get() = false
}
