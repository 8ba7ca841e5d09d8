/*
 * Records gyroscope samples through ListBaseSensor and reports event values 0, 1 and 2 under beta,
 * gamma and alpha respectively.
 */
package com.ixrerex.core.sensors

import ixrerex.core.ListSensorDataItem
import ixrerex.core.SensorReading
import kotlin.math.roundToInt

class Gyroscope(config: SensorConfig) : ListBaseSensor(SensorType.GYROSCOPE, config) {
    /**
     * Keeps three decimals, one fewer than Accelerometer and GravitySensor: 0.12345 gives 123.45,
     * which rounds to 123, then 0.123.
     */
    override fun roundDataValue(eventValue: Float): Float = (1000 * eventValue).roundToInt() / 1000f

    override fun createDataMap(
        timeDeltas: MutableList<Long>,
        sensorValues0: MutableList<Float>,
        sensorValues1: MutableList<Float>,
        sensorValues2: MutableList<Float>,
    ): SensorReading =
        SensorReading(
            type,
            ListSensorDataItem("timestampOffsetMs", timeDeltas),
            ListSensorDataItem("beta", sensorValues0),
            ListSensorDataItem("gamma", sensorValues1),
            ListSensorDataItem("alpha", sensorValues2),
        )
}
