/*
 * Looks up high-speed video frame-rate ranges for the output surface sizes through the camera's
 * stream configuration map. b accepts one or two surfaces of one shared size and passes that size
 * to c. c swallows any failure and returns an empty list, which b turns into null. The companion's
 * a intersects lists.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Range
import android.util.Size
import config.StreamConfigurationMapImpl

class HighSpeedResolver(@JvmField val characteristics: androidx.camera.camera2.internal.compat.i_2) {

    @JvmField
    val b = lazy(t0_2(this, 0))

    @JvmField
    val c_2 = lazy(t0_2(this, 1))

    @JvmField
    val d = lazy(t0_2(this, 2))

    fun b(surfaceSizes: List<Size>): Array<Range<Int>>? {
        // Size lists of length 0 or 3 and up are rejected, and so are two different sizes: for
        // [1920x1080, 1280x720] distinct() gives 2, so the result is null.
        if (surfaceSizes.size !in 1..2 ||
            surfaceSizes.distinct().size != 1
        ) {
            return null
        }

        val ranges = c(surfaceSizes[0]).let {
            if (it.isEmpty()) null else it
        } ?: return null

        // With two surfaces, only fixed fps ranges are kept.
        return if (surfaceSizes.size == 2) {
            // Given ranges [30,120] and [120,120], only [120,120] survives.
            ranges.filter { it.lower == it.upper }
        } else {
            ranges
        }.toTypedArray()
    }

    companion object {
        @JvmField
        val f: Range<Int> = Range(120, 120)

        // Elements present in every list.
        @JvmStatic
        fun a(list: List<List<Any>>): List<Any> {
            if (list.isEmpty()) {
                return emptyList()
            }

            // The result keeps the first list's order and its duplicates: for [[1,2,2,3],[2,3]]
            // retainAll leaves [2,2,3].
            val common = list.first().toMutableList()
            list.drop(1).forEach {
                common.retainAll(it)
            }
            return common
        }
    }

    fun c(size: Size): List<Range<Int>> {
        // A failed cast or a size the map rejects throws here, and that becomes null and then an
        // empty list.
        val ranges = runCatching {
            ((characteristics.c().b as StreamConfigurationMapImpl).streamConfigurationMap as StreamConfigurationMap)
                .getHighSpeedVideoFpsRangesFor(size)
        }.getOrNull()
        return ranges?.toList() ?: emptyList()
    }
}
