package com.ixrerex.core.sensors

import com.ixrerex.core.Injected

@Injected
interface SensorFactoryInterface {
    fun getSensor(type: SensorType, config: SensorConfig): BaseSensor
}
