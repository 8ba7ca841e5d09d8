package com.ixrerex.core.sensors

import android.hardware.Sensor

/** Sensors sampled for the risk signals, with their upload key. */
enum class SensorType(val uploadName: String, val androidSensorType: Int) {
    ACCELEROMETER("ACCELEROMETER", Sensor.TYPE_ACCELEROMETER),
    GYROSCOPE("GYROSCOPE", Sensor.TYPE_GYROSCOPE),
    GRAVITY("GRAVITY", Sensor.TYPE_GRAVITY),
    LINEAR_ACCELEROMETER("LINEAR_ACCELEROMETER", Sensor.TYPE_LINEAR_ACCELERATION),
    LIGHT("LIGHT", Sensor.TYPE_LIGHT),
}
