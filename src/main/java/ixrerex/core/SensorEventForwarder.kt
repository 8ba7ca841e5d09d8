package ixrerex.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.ixrerex.core.sensors.BaseSensor

/**
 * Passes sensor events to the sensor, falling back to its default values when an event carries none.
 */
class SensorEventForwarder(val sensor: BaseSensor) : SensorEventListener {

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // A null event stores the configured default values but skips the handler and callback
        // below.
        val values = sensorEvent?.values ?: sensor.config.defaultValue
        sensor.latestData = values
        // Zero means unset, so the start time is taken only once, on the first event.
        if (sensor.initialTimestamp == 0L) {
            sensor.initialTimestamp = sensor.config.timeModel.getCurrentTime()
        }
        if (sensorEvent != null) {
            sensor.handleSensorEvent(sensorEvent)
            val eventCallback = sensor.eventCallback
            eventCallback?.invoke(sensorEvent)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
