/*
 * Maps linear acceleration, magnetic field and gyroscope readings to events named "accel",
 * "magnet" and "gyro". Each event carries string x, y and z attributes taken from the first three
 * values, and any other sensor type gives null.
 */
package com.ixrerex.liveness

import android.hardware.Sensor
import android.hardware.SensorEvent

/** Convert [SensorEvent] to [DaClient2.Event]. */
internal fun SensorEvent.toDaClient2Event(timestamp: Long) =
    when(sensor.type) {
        // For example, a reading of 0.5, -1.0, 0.25 becomes "accel" with x = "0.5", y = "-1.0" and
        // z = "0.25".
        Sensor.TYPE_LINEAR_ACCELERATION -> DaClient2.Event(
                "accel", timestamp, arrayOf("x" to values[0].toString(),
                "y" to values[1].toString(),
                "z" to values[2].toString()))

        Sensor.TYPE_MAGNETIC_FIELD -> DaClient2.Event(
                "magnet", timestamp, arrayOf("x" to values[0].toString(),
                "y" to values[1].toString(),
                "z" to values[2].toString()))

        Sensor.TYPE_GYROSCOPE -> DaClient2.Event(
                "gyro", timestamp, arrayOf("x" to values[0].toString(),
                "y" to values[1].toString(),
                "z" to values[2].toString()))
        else -> null
    }
