/*
 * Groups the settings, timing, orientation, asset buffer, scan mode and optional nonce used for
 * liveness processing into one immutable value.
 */
package ixrerex.liveness

import com.ixrerex.core.MobileContext
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.TimeModel
import java.nio.ByteBuffer

/**
 * Being a data class, copy() keeps the same ByteBuffer object, so position changes made through
 * one copy affect all others.
 */
internal data class LivenessProcessorConfig(
    val context: MobileContext,
    val livenessSettingsModel: LivenessSettingsModel,
    val timeModel: TimeModel,
    val portraitMode: Boolean,
    val assets: ByteBuffer,
    val scanMode: ScanMode,
    val nonce: String?,
    val hardwareLatency: Int = 4
)
