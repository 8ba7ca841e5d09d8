package ixrerex.core;

import static org.junit.Assert.*;

import com.ixrerex.core.sensors.SensorType;
import java.util.Arrays;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorReadingTest {
    @Test
    public void readingsBecomeSensorJson() throws Exception {
        SensorReading reading = new SensorReading(SensorType.GYROSCOPE,
                new ListSensorDataItem("t", Arrays.asList(0L, 20L)),
                new ListSensorDataItem("beta", Arrays.asList(0.5f, 0.25f)),
                new ListSensorDataItem("gamma", Collections.singletonList(1.5f)),
                new ListSensorDataItem("alpha", Collections.emptyList()));
        JSONObject json = reading.toJson();
        assertEquals(20L, json.getJSONArray("t").getLong(1));
        assertEquals(1.5, json.getDouble("gamma"), 1e-6);
        assertEquals("", json.getString("alpha"));
        assertEquals(SensorType.GYROSCOPE, reading.getType());
        assertEquals(0, new EmptySensorResult(SensorType.LIGHT).toJson().length());
    }
}
