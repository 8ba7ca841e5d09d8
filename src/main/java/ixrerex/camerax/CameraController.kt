package ixrerex.camerax

import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.MeteringConfig
import java.util.concurrent.Executor

/** Camera2-level tuning of a bound CameraX camera (torch, AE/AWB locks, metering, capture settings). */
interface CameraController {
    fun enableTorch2(enable: Boolean, executor: Executor)
    fun getSupportedWhiteBalanceModes(): Array<String>
    fun isAeAwbLockSupported(): Boolean
    fun isAeAwbLocked(): Boolean
    fun applyMetering(meteringConfig: MeteringConfig)
    fun applySettings(settings: CaptureSettings, captureData: CaptureParams)
    fun isAwbSupported(): Boolean
    fun isTimestampRealtime(): Boolean
    fun setAeAwbLock(locked: Boolean)
}
