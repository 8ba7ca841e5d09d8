package com.ixrerex.core.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.ixrerex.core.models.TimeModel;
import com.ixrerex.sdk.credentials.IxrerexCredential;
import ixrerex.core.EmptySensorResult;
import ixrerex.core.SensorDataResult;
import ixrerex.core.SensorReading;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SensorProxyTest {

    @Test
    public void collectsGyroscopeAccelerometerGravityAndLight() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<SensorType> types = Arrays.asList(SensorType.GYROSCOPE, SensorType.ACCELEROMETER, SensorType.GRAVITY, SensorType.LIGHT);
        for (SensorType t : types) shadowOf(sm).addSensor(ShadowSensor.newInstance(t.getAndroidSensorType()));
        SensorConfig config = new SensorConfig(new TimeModel(), 20, new float[] {0f, 0f, 0f});
        DefaultSensorFactory factory = new DefaultSensorFactory();
        SensorProxy proxy = new SensorProxy(list -> {
            for (SensorType t : types) list.add(factory.getSensor(t, config));
            return Unit.INSTANCE;
        });
        proxy.start(context);
        for (int i = 0; i < 3; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (SensorType t : types) {
                Sensor s = sm.getDefaultSensor(t.getAndroidSensorType());
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s)
                        .setTimestamp(i).setValues(new float[] {0.123456f + i, 1f, 2f}).build());
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE)).setValues(new float[] {9f, 9f, 9f}).build());

        SensorDataResult result = proxy.collectResult(new IxrerexCredential("cred-1", "ID"), 20);
        proxy.stop();

        assertEquals("cred-1", result.getCredentialId());
        SensorReading gyro = (SensorReading) result.getData().get(0);
        assertEquals(Arrays.asList(20L, 20L, 20L), gyro.getTimeDelta().list);
        assertEquals(Arrays.asList(0.123f, 1.123f, 2.123f), gyro.getSensorValue0().list);
        SensorReading acc = (SensorReading) result.getData().get(1);
        assertEquals(0.1235f, (Float) acc.getSensorValue0().list.get(0), 0f);
        assertEquals(SensorType.GRAVITY, result.getData().get(2).getType());
        assertEquals(new EmptySensorResult(SensorType.LIGHT), result.getData().get(3));
        assertEquals(9f, proxy.firstOrNull(SensorType.LIGHT).getLatestData()[0], 1e-6f);
        assertNull(new SensorProxy(list -> Unit.INSTANCE).collectResult(new IxrerexCredential("c", "ID"), 20));
    }
}
