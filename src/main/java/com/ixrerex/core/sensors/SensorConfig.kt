/*
 * Holds a sensor's time source, capture delay and default reading. equals and hashCode compare the
 * FloatArray by content, because arrays otherwise compare by reference. So two configs built from
 * separate floatArrayOf(1f, 2f, 3f) calls are equal.
 */
package com.ixrerex.core.sensors

import android.hardware.SensorManager
import com.ixrerex.core.models.TimeModel
import ixrerex.core.ZeroVector

data class SensorConfig(
    val timeModel: TimeModel,
    val captureDelay: Int = SensorManager.SENSOR_DELAY_NORMAL,
    val defaultValue: FloatArray = ZeroVector.zeros,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SensorConfig
        if (captureDelay != other.captureDelay) return false
        if (timeModel != other.timeModel) return false
        if (!defaultValue.contentEquals(other.defaultValue)) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier and uses contentHashCode to stay
        // consistent with equals.
        var result = captureDelay
        result = 31 * result + timeModel.hashCode()
        result = 31 * result + defaultValue.contentHashCode()
        return result
    }
}
