package ixrerex.camerax

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform
import android.util.Range
import android.util.Rational
import com.google.common.util.concurrent.MoreExecutors
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.core.enums.FlashState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class Camera2ControllerTest {

    private fun camera(level: Int, awbModes: IntArray = intArrayOf(
        CaptureRequest.CONTROL_AWB_MODE_AUTO, CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT, CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT)
    ) = z.m_2(ShadowCameraCharacteristics.newCameraCharacteristics().also {
        shadowOf(it).apply {
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level)
            set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, awbModes)
            set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, Range(100, 3200))
            set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CaptureRequest.CONTROL_AF_MODE_AUTO))
            set(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE, true)
            set(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE, true)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
            set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 6))
        }
    })

    private fun Camera2Controller.applied(key: CaptureRequest.Key<*>): Any? =
        requestControl.a().a.h(t.b_2.C(key), null)

    private val params = CaptureParams(10_000_000L, 200, 1.8f, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE, 2f, null, null, FlashState.UNAVAILABLE)

    @Test
    fun fullDeviceGetsManualSensorValuesAndLimitedDeviceGetsCompensation() {
        val full = Camera2Controller(camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL))
        assertArrayEquals(arrayOf("incandescent", "daylight"), full.getSupportedWhiteBalanceModes())
        assertTrue(full.isAeAwbLockSupported() && full.isAwbSupported())

        // FULL: over-exposed = AE off, 3x the challenge's shutter at the top ISO; red = AWB off with a red-weighted
        // transform; near = AF off at twice the challenge's focus distance.
        full.applySettings(CaptureSettings(ExposureLevel.OVER_EXPOSED, WhiteBalance.RED, LensDistance.NEAR).apply { startChallenge = true }, params)
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, full.applied(CaptureRequest.CONTROL_AE_MODE))
        assertEquals(30_000_000L, full.applied(CaptureRequest.SENSOR_EXPOSURE_TIME))
        assertEquals(3200, full.applied(CaptureRequest.SENSOR_SENSITIVITY))
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_OFF, full.applied(CaptureRequest.CONTROL_AWB_MODE))
        assertEquals(Rational(1024, 256), (full.applied(CaptureRequest.COLOR_CORRECTION_TRANSFORM) as ColorSpaceTransform).getElement(0, 0))
        assertEquals(CaptureRequest.CONTROL_AF_MODE_OFF, full.applied(CaptureRequest.CONTROL_AF_MODE))
        assertEquals(4f, full.applied(CaptureRequest.LENS_FOCUS_DISTANCE))

        // The AE/AWB lock replaces those options; torch and metering go to the camera control.
        full.setAeAwbLock(true)
        assertTrue(full.isAeAwbLocked())
        assertEquals(null, full.applied(CaptureRequest.CONTROL_AE_MODE))
        full.enableTorch2(true, MoreExecutors.directExecutor())
        assertTrue(full.torchEnabled)
        full.applyMetering(MeteringConfig.Builder().point(540f, 960f, 1080f, 1920f).mode(af = true, ae = true, awb = true).build())
        val metering = full.camera.a().lastMetering!!
        assertEquals(7, metering.modes)
        assertEquals(0.5f, metering.point.a)

        // LIMITED: exposure compensation index at the range bound, AWB preset picked by position (green -> 2 % 2 = 0).
        val limitedCamera = camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        val limited = Camera2Controller(limitedCamera)
        limited.applySettings(CaptureSettings(ExposureLevel.UNDER_EXPOSED, WhiteBalance.GREEN), params)
        assertEquals(-12, limitedCamera.b().q().b)
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT, limited.applied(CaptureRequest.CONTROL_AWB_MODE))
        assertEquals(null, limited.applied(CaptureRequest.SENSOR_EXPOSURE_TIME))
    }

    @Test
    fun limitedDeviceWithOnlyAutoAndOffWhiteBalanceGetsAuto() {
        val limited = Camera2Controller(camera(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
            intArrayOf(CaptureRequest.CONTROL_AWB_MODE_AUTO, CaptureRequest.CONTROL_AWB_MODE_OFF)))
        limited.applySettings(CaptureSettings(ExposureLevel.UNDER_EXPOSED, WhiteBalance.GREEN), params)
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_AUTO, limited.applied(CaptureRequest.CONTROL_AWB_MODE))
    }
}
