package ixrerex.core

import java.io.Serializable

/**
 * Sensor data item consisting of a label and a list of values.
 */
data class ListSensorDataItem(@JvmField val label: String, @JvmField val list: List<*>) : Serializable
