/*
 * Contract for a source that reports its SensorType and turns its readings into JSON.
 */
package ixrerex.core;

import com.ixrerex.core.sensors.SensorType;

import org.json.JSONException;
import org.json.JSONObject;

public interface SensorDataProvider {
    JSONObject toJson() throws JSONException;

    SensorType getType();
}
