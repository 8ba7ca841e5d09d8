/*
 * Holds one series of sensor samples: the sensor type, time deltas and three value lists. toJson
 * writes the four lists into a single JSONObject through JsonEntryWriter, time delta first and
 * then values 0 to 2, while the type is returned separately through getType and left out of the
 * JSON.
 */
package ixrerex.core

import com.ixrerex.core.sensors.SensorType
import java.io.Serializable
import org.json.JSONObject

data class SensorReading(
    private val type: SensorType,
    val timeDelta: ListSensorDataItem,
    val sensorValue0: ListSensorDataItem,
    val sensorValue1: ListSensorDataItem,
    val sensorValue2: ListSensorDataItem
) : SensorDataProvider, Serializable {
    override fun getType(): SensorType = type

    override fun toJson(): JSONObject = JSONObject().apply {
        JsonEntryWriter.putEntry(this, timeDelta)
        JsonEntryWriter.putEntry(this, sensorValue0)
        JsonEntryWriter.putEntry(this, sensorValue1)
        JsonEntryWriter.putEntry(this, sensorValue2)
    }

    override fun toString(): String =
        "ListSensorResult(type=$type, timeDelta=$timeDelta, sensorValue0=$sensorValue0, sensorValue1=$sensorValue1, sensorValue2=$sensorValue2)"
}
