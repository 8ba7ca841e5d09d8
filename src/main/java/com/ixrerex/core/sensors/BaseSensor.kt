/*
 * Wraps one Android hardware sensor. start looks up the device's default sensor for the type and
 * registers a SensorEventForwarder built on this object, and stop unregisters it and clears every
 * handle. Subclasses that record data override handleSensorEvent and getResult. Here getResult
 * yields an empty result, and resetAllData only restamps the start time from the config's time
 * model and zeroes the latest values.
 */
package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.ixrerex.commons.log.Log
import ixrerex.core.EmptySensorResult
import ixrerex.core.SensorDataProvider
import ixrerex.core.SensorEventForwarder

abstract class BaseSensor(override val type: SensorType, val config: SensorConfig) : SensorInterface {
    /**
     * The getter and the setter both lock on this sensor instance.
     */
    @get:Synchronized
    @set:Synchronized
    override var latestData: FloatArray = config.defaultValue
    override var initialTimestamp: Long = 0

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var listener: SensorEventForwarder? = null
    internal var eventCallback: ((SensorEvent) -> Unit)? = null

    override fun setEventCallback(callback: (SensorEvent) -> Unit) {
        eventCallback = callback
    }

    override fun getResult(): SensorDataProvider = EmptySensorResult(type)

    override fun resetAllData() {
        initialTimestamp = config.timeModel.getCurrentTime()
        // This is always three zeros, not config.defaultValue.
        latestData = floatArrayOf(0f, 0f, 0f)
    }

    // No-op by default; sensors that record event data override this
    open fun handleSensorEvent(event: SensorEvent?) {
    }

    override fun start(context: Context) {
        // Stopping first unregisters any listener left from an earlier start, so calling start
        // twice does not leave two listeners registered.
        stop()

        val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager = sm
        val defaultSensor = sm.getDefaultSensor(type.androidSensorType)
        sensor = defaultSensor
        // With no default sensor, start returns with every handle null, so a later stop has
        // nothing to unregister.
        if (defaultSensor == null) {
            sensorManager = null
            Log.d("BaseSensor", "Sensor not available on this device")
            return
        }
        val l = SensorEventForwarder(this@BaseSensor).also { listener = it }
        // captureDelay is multiplied by 1000 and passed as both the sampling period and the
        // maximum report latency, which are in microseconds; for example, 20 gives 20000.
        sensorManager?.registerListener(
            l,
            defaultSensor,
            config.captureDelay * 1000,
            config.captureDelay * 1000,
        )
        Log.d("BaseSensor", "Sensor ${sensor?.name} started")
    }

    override fun stop() {
        val name: String? = sensor?.name

        sensorManager?.unregisterListener(listener)
        sensorManager = null
        listener = null
        sensor = null
        Log.d("BaseSensor", "Sensor $name stopped")
    }
}
