/*
 * Uses BaseSensor alone, so events are not recorded and results stay empty.
 */
package com.ixrerex.core.sensors

class LightSensor(config: SensorConfig) : BaseSensor(SensorType.LIGHT, config)
