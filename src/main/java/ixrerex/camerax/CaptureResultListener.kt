package ixrerex.camerax

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import com.ixrerex.core.enums.FlashState

/**
 * Session capture callback of the preview: keeps the sensor values of the latest completed frame, which
 * [toSnapshot] hands to the controller as the challenge-start CaptureParams.
 */
class CaptureResultListener : CameraCaptureSession.CaptureCallback() {
    @Volatile
    private var latest: CaptureResult? = null

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        latest = result
    }

    /** The values of the latest frame; zeros (and no transform/gains) before the first one. */
    fun toSnapshot(): CaptureParams {
        val result = latest
        return CaptureParams(
            result?.get(CaptureResult.SENSOR_EXPOSURE_TIME) ?: 0L,
            result?.get(CaptureResult.SENSOR_SENSITIVITY) ?: 0,
            result?.get(CaptureResult.LENS_APERTURE) ?: 0f,
            result?.get(CaptureResult.CONTROL_AF_MODE) ?: CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
            result?.get(CaptureResult.LENS_FOCUS_DISTANCE) ?: 0f,
            result?.get(CaptureResult.COLOR_CORRECTION_TRANSFORM),
            result?.get(CaptureResult.COLOR_CORRECTION_GAINS),
            FlashState.fromCaptureRequest(result?.get(CaptureResult.FLASH_STATE) ?: CaptureResult.FLASH_STATE_UNAVAILABLE),
        )
    }
}
