package com.ixrerex.core.camera

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultCameraConnectionTest {

    /** A working camera stack creates the probe's reader: the result carries no failure. */
    @Test
    fun probeOfAWorkingCameraReportsNoFailure() {
        assertEquals(CameraConnectionData(), DefaultCameraConnection().get())
    }
}
