package com.ixrerex.core.sensors

/** The light value reported while no light reading has arrived (lux is never negative). */
@JvmField val LIGHT_SENSOR_DEFAULT_VALUE: FloatArray = floatArrayOf(-1f)
