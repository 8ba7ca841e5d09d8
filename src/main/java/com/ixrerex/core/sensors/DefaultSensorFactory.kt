/*
 * Maps each SensorType to a new sensor instance that shares the given config. The when is
 * exhaustive, so a new enum value must be added here before the code compiles.
 */
package com.ixrerex.core.sensors

class DefaultSensorFactory : SensorFactoryInterface {
    override fun getSensor(
        type: SensorType,
        config: SensorConfig,
    ): BaseSensor =
        when (type) {
            SensorType.ACCELEROMETER -> Accelerometer(config)
            SensorType.LINEAR_ACCELEROMETER -> LinearAccelerometer(config)
            SensorType.GRAVITY -> GravitySensor(config)
            SensorType.GYROSCOPE -> Gyroscope(config)
            SensorType.LIGHT -> LightSensor(config)
        }
}
