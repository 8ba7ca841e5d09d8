package ixrerex.liveness

import com.ixrerex.commons.camera.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TargetSizeFilterTest {
    @Test
    fun keepsLargeEnoughSizesClosestToTargetFirst() {
        val filter = TargetSizeFilter(listOf(2, 1), 0.01f, Size(1280, 640), Size(600, 300))
        val sizes = listOf(Size(400, 200), Size(1000, 1000), Size(1920, 960), Size(1280, 640), Size(700, 700))
        assertEquals(listOf(Size(1280, 640), Size(1920, 960), Size(1000, 1000), Size(700, 700)), filter.filter(sizes))
        assertTrue(filter.hasTargetSize)
        val other = TargetSizeFilter(listOf(2), 0.01f, Size(1280, 640), Size(600, 300))
        other.filter(listOf(Size(400, 200)))
        assertFalse(other.hasTargetSize)
    }
}
