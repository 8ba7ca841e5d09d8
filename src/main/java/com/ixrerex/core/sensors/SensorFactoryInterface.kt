package com.ixrerex.core.sensors

import com.ixrerex.core.Injected

/** Makes the sensor of a type. */
@Injected
interface SensorFactoryInterface {
    fun getSensor(type: SensorType, config: SensorConfig): BaseSensor
}
