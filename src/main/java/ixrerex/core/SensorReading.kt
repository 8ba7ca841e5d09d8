package ixrerex.core

import com.ixrerex.core.sensors.SensorType
import java.io.Serializable
import org.json.JSONObject

data class SensorReading(
    override val type: SensorType,
    val timeDelta: ListSensorDataItem,
    val sensorValue0: ListSensorDataItem,
    val sensorValue1: ListSensorDataItem,
    val sensorValue2: ListSensorDataItem
) : SensorDataProvider, Serializable {

    /**
     * Only the four value lists go into the JSON, in this order. The type is left out.
     */
    override fun toJson(): JSONObject = JSONObject().apply {
        putEntry(timeDelta)
        putEntry(sensorValue0)
        putEntry(sensorValue1)
        putEntry(sensorValue2)
    }

    override fun toString(): String =
        "ListSensorResult(type=$type, timeDelta=$timeDelta, sensorValue0=$sensorValue0, sensorValue1=$sensorValue1, sensorValue2=$sensorValue2)"
}
