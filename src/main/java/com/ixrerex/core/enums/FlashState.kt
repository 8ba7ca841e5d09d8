/*
 * Maps camera2 CaptureResult flash-state integers onto this enum.
 */
package com.ixrerex.core.enums

import android.hardware.camera2.CaptureResult

enum class FlashState {
    UNAVAILABLE,
    CHARGING,
    READY,
    FIRED,
    PARTIAL;

    companion object {
        /**
         * FLASH_STATE_UNAVAILABLE and any unrecognised value both map to UNAVAILABLE, so this
         * function never throws.
         */
        fun fromCaptureRequest(value: Int): FlashState {
            return when (value) {
                CaptureResult.FLASH_STATE_PARTIAL -> PARTIAL
                CaptureResult.FLASH_STATE_FIRED -> FIRED
                CaptureResult.FLASH_STATE_READY -> READY
                CaptureResult.FLASH_STATE_CHARGING -> CHARGING
                else -> UNAVAILABLE
            }
        }
    }
}
