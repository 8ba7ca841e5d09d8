/*
 * Picks camera picture and preview sizes from the sizes Camera.Parameters reports, guided by a
 * ResolutionFilterInterface. Each fallback reads the first reported size, so the camera must
 * report at least one.
 */
package ixrerex.core

import android.hardware.Camera
import com.ixrerex.commons.camera.ResolutionFilterInterface
import com.ixrerex.commons.camera.Size

object CameraSizeUtil {

    fun pickPictureSize(parameters: Camera.Parameters, resolutionFilter: ResolutionFilterInterface): Pair<Boolean, Size> {
        parameters.supportedPictureSizes
            .map { Size(it.width, it.height) }
            .let { resolutionFilter.filter(it) }

        // Uses the filter's target size when it has one, else the first supported picture size;
        // the returned Boolean says which case applied.
        val size = resolutionFilter.takeIf{ it.hasTargetSize }
            ?.targetSize
            ?: parameters.supportedPictureSizes[0].let { Size(it.width, it.height) }

        return Pair(
            resolutionFilter.hasTargetSize,
            size
        )
    }

    fun pickPreviewSize(parameters: Camera.Parameters, resolutionFilter: ResolutionFilterInterface): Size {
        val filter = parameters.supportedPreviewSizes
            .map { Size(it.width, it.height) }
            .let { resolutionFilter.filter(it) }

        var size = filter.maxByOrNull { it.width * it.height }
            ?: parameters.supportedPreviewSizes[0].let { Size(it.width, it.height) }

        if (resolutionFilter.useResolutionStrategy) {
            for (possible in filter) {
                // Parsed as (meets target) || (covers the current pick), and the last match in
                // filter order wins. Example: filter [640x480, 1920x1080, 1280x720] with target
                // 1280x720 starts at 1920x1080 and ends at 1280x720.
                if (possible.width >= resolutionFilter.targetSize.width
                    && possible.height >= resolutionFilter.targetSize.height
                    || possible.width >= size.width
                    && possible.height >= size.height
                ) {
                    size = possible
                }
            }
        }

        return size
    }
}
