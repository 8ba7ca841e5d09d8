package com.ixrerex.camerax

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.util.Range
import ixrerex.camerax.Camera2Controller
import ixrerex.camerax.CameraController
import ixrerex.camerax.DefaultCameraXProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraXCapabilitiesTest {

    private fun characteristics(facing: Int) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).apply {
            set(CameraCharacteristics.LENS_FACING, facing)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(CaptureRequest.CONTROL_AWB_MODE_AUTO, CaptureRequest.CONTROL_AWB_MODE_SHADE))
            set(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE, true)
            set(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE, false)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(0, 0))
        }
    }

    @Test
    fun capabilitiesFollowTheBoundCameraAndTheProvider() {
        val context = RuntimeEnvironment.getApplication()
        val back = characteristics(CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).apply {
            addCamera("0", back)
            addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT))
        }
        val provider = DefaultCameraXProvider()
        var initialized: Boolean? = null
        provider.initialize(context) { initialized = it }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, initialized)

        var controller: CameraController? = Camera2Controller(z.m_2(back))
        val capabilities = CameraXCapabilities(provider, { true }) { controller }
        assertTrue(capabilities.hasFlash && capabilities.hasMultipleCameras && capabilities.hasHighResolutionSupport)
        assertFalse(capabilities.hasExposureAndWhiteBalanceLock) // AWB lock not available
        assertTrue(capabilities.canAdjustFocus && capabilities.canAdjustExposure && capabilities.canAdjustWhiteBalance)
        assertArrayEquals(arrayOf("shade"), capabilities.availableWhiteBalanceModes)
        assertEquals("FULL", capabilities.info)

        // No bound camera: nothing adjustable, and no hardware level to report.
        controller = null
        assertFalse(capabilities.hasFlash || capabilities.canAdjustFocus || capabilities.canAdjustExposure || capabilities.canAdjustWhiteBalance)
        assertEquals("", capabilities.info)
    }
}
