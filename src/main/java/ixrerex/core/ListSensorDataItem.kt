package ixrerex.core

import java.io.Serializable

/**
 * Sensor data item consisting of a label and a list of values.
 */
internal data class ListSensorDataItem(val label: String, val list: List<*>) : Serializable
