/*
 * Uses BaseSensor alone, so events are not recorded and results stay empty.
 */
package com.ixrerex.core.sensors

class LinearAccelerometer(config: SensorConfig) : BaseSensor(SensorType.LINEAR_ACCELEROMETER, config)
