/*
 * Groups the sensors that the constructor's collectSensors lambda adds, and drives them together.
 * start, stop and reset fan out to every sensor, and collectResult packs each sensor's result into
 * one SensorDataResult. Every public method locks on the proxy, and the list does not change after
 * construction.
 */
package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.SensorEvent
import com.ixrerex.sdk.credentials.IxrerexCredential
import ixrerex.core.SensorDataProvider
import ixrerex.core.SensorDataResult

class SensorProxy(collectSensors: (MutableList<SensorInterface>) -> Unit) {
    private val sensors: ArrayList<SensorInterface> = ArrayList<SensorInterface>().also { collectSensors(it) }
    private var callback: ((SensorEvent) -> Unit)? = null


    @Synchronized fun collectResult(activeCredential: IxrerexCredential, sensorSamplingTime: Int): SensorDataResult? {
        if (sensors.isEmpty()) return null
        // The first sensor's timestamp stands for the whole batch, and results follow the order in
        // which collectSensors added the sensors.
        val initialTimestamp = sensors.firstOrNull()?.initialTimestamp ?: 0L
        val eventList: List<SensorDataProvider> = sensors.map { it.getResult() }
        return SensorDataResult(initialTimestamp, activeCredential.data.id, sensorSamplingTime, ArrayList(eventList))
    }

    /**
     * Returns only the first match when several sensors share a type, and null when none match.
     */
    @Synchronized fun firstOrNull(type: SensorType): SensorInterface? = sensors.firstOrNull { it.type == type }

    @Synchronized fun reset() {
        if (sensors.isEmpty()) return
        // Set the initial timestamp and latest data values for each sensor
        sensors.forEach { sensor -> sensor.resetAllData() }
    }

    @Synchronized fun start(context: Context) {
        if (sensors.isEmpty()) return
        // Start all sensor listeners
        sensors.forEach { sensor ->
            sensor.start(context)
        }
    }

    @Synchronized fun stop() {
        if (sensors.isEmpty()) return
        // Stop all sensor listeners
        sensors.forEach { sensor ->
            sensor.stop()
        }
    }

    @Synchronized fun setCallback(
        sensorTypes: List<SensorType>,
        callback: (SensorEvent) -> Unit,
    ) {
        if (sensors.isEmpty()) return
        // Wrappers read this field when an event arrives. So setCallback([GYROSCOPE], a) followed
        // by setCallback([LIGHT], b) sends gyroscope events to b as well.
        this.callback = callback
        // Set Callback for the selected sensors
        sensors.filter { it.type in sensorTypes }.forEach { sensor ->
            sensor.setEventCallback { event ->
                this.callback?.invoke(event)
            }
        }
    }
}
