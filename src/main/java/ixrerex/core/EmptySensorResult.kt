/*
 * Sensor provider that reports its given type and always serializes to an empty JSONObject.
 */
package ixrerex.core

import com.ixrerex.core.sensors.SensorType
import org.json.JSONObject

data class EmptySensorResult(private val type: SensorType) : SensorDataProvider {
    override fun getType(): SensorType {
        return type;
    }

    override fun toJson(): JSONObject {
        return JSONObject();
    }
}
