package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import com.ixrerex.core.models.TimeModel
import com.ixrerex.sdk.credentials.IxrerexCredential
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class SensorProxyTest {
    @Test
    fun gyroscopeEventsBecomeSensorDataJson() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        val config = SensorConfig(TimeModel(), captureDelay = 10)
        val proxy = SensorProxy { it += getSensorFactory().getSensor(SensorType.GYROSCOPE, config); it += getSensorFactory().getSensor(SensorType.LIGHT, config) }
        proxy.start(context)
        for (i in 1..3) {
            SystemClock.sleep(20)
            val event = SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0.12345f * i, -1f, 2.5f)).build()
            shadowOf(manager).sendSensorEventToListeners(event)
        }
        val result = proxy.collectResult(IxrerexCredential("cred-1", "ID"), 250)!!
        proxy.stop()

        assertEquals("cred-1", result.credentialId)
        val gyro = result.data[0].toJson()
        assertEquals(3, gyro.getJSONArray("beta").length())
        assertEquals(0.37, gyro.getJSONArray("beta").getDouble(2), 1e-6)
        assertEquals(20L, gyro.getJSONArray("timestampOffsetMs").getLong(1))
        assertEquals(0, result.data[1].toJson().length())
        assertEquals(SensorType.LIGHT, result.data[1].getType())
    }
}
