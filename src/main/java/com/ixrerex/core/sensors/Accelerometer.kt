/*
 * Records accelerometer samples through ListBaseSensor and reports them as x, y and z lists, next
 * to the per-sample time offsets.
 */
package com.ixrerex.core.sensors

import ixrerex.core.ListSensorDataItem
import ixrerex.core.SensorReading
import kotlin.math.roundToInt

class Accelerometer(config: SensorConfig) : ListBaseSensor(SensorType.ACCELEROMETER, config) {
    /**
     * Keeps four decimals: 9.80665 becomes 98066.5, rounds to 98067, then 9.8067. A NaN reading
     * makes roundToInt throw.
     */
    override fun roundDataValue(eventValue: Float): Float = (10000 * eventValue).roundToInt() / 10000f
    override fun createDataMap(
        timeDeltas: MutableList<Long>,
        sensorValues0: MutableList<Float>,
        sensorValues1: MutableList<Float>,
        sensorValues2: MutableList<Float>,
    ): SensorReading =
        SensorReading(
            type,
            ListSensorDataItem("timestampOffsetMs", timeDeltas),
            ListSensorDataItem("x", sensorValues0),
            ListSensorDataItem("y", sensorValues1),
            ListSensorDataItem("z", sensorValues2),
        )
}
