/*
 * Buffers three-axis events as SensorData samples, keeping only those at least 90% of captureDelay
 * apart, and on request turns the buffer into a rounded SensorReading. Each sample stores the
 * milliseconds since the previous kept sample, or since start or reset. Subclasses choose the
 * rounding and the list names. handleSensorEvent, getResult and resetAllData lock on the sensor,
 * so buffering and reading do not interleave.
 */
package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.SensorEvent
import android.os.SystemClock
import ixrerex.core.SensorData
import ixrerex.core.SensorDataProvider
import ixrerex.core.SensorReading

abstract class ListBaseSensor(type: SensorType, config: SensorConfig) : BaseSensor(type, config) {
    /**
     * Elapsed realtime of the last kept sample. Zero means no baseline has been set yet.
     */
    private var lastEventTime: Long = 0

    // minimum sample interval (90% of the config capture delay)
    private val minSampleIntervalMs: Double = config.captureDelay * 0.90
    private val samples: MutableList<SensorData> = mutableListOf()

    @Synchronized
    override fun getResult(): SensorDataProvider {
        val timeDeltas: MutableList<Long> = mutableListOf()
        val sensorValues0: MutableList<Float> = mutableListOf()
        val sensorValues1: MutableList<Float> = mutableListOf()
        val sensorValues2: MutableList<Float> = mutableListOf()
        // Splits the samples into four parallel lists in insertion order. Values are rounded only
        // on output, so the stored samples stay unrounded.
        samples.forEach { (timeDelta, sensorValue0, sensorValue1, sensorValue2) ->
            timeDeltas.add(timeDelta)
            sensorValues0.add(roundDataValue(sensorValue0))
            sensorValues1.add(roundDataValue(sensorValue1))
            sensorValues2.add(roundDataValue(sensorValue2))
        }
        return createDataMap(timeDeltas, sensorValues0, sensorValues1, sensorValues2)
    }

    abstract fun roundDataValue(eventValue: Float): Float

    abstract fun createDataMap(
        timeDeltas: MutableList<Long>,
        sensorValues0: MutableList<Float>,
        sensorValues1: MutableList<Float>,
        sensorValues2: MutableList<Float>,
    ): SensorReading

    @Synchronized
    override fun handleSensorEvent(event: SensorEvent?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Without a start or reset, the first event only sets the baseline and gets a delta of
        // zero.
        if (lastEventTime == 0L) {
            lastEventTime = currentTime
        }
        val timeDelta = currentTime - lastEventTime
        // With captureDelay 20 the threshold is 18 ms. Events arriving 10 ms apart alternate
        // between skipped and kept, and each kept sample records 20.
        if (timeDelta >= minSampleIntervalMs) {
            val sample =
                SensorData(timeDelta, event?.values?.get(0) ?: 0f, event?.values?.get(1) ?: 0f, event?.values?.get(2) ?: 0f)
            samples.add(sample)
            lastEventTime = currentTime
        }
    }

    @Synchronized
    override fun resetAllData() {
        super.resetAllData()
        samples.clear()
        lastEventTime = SystemClock.elapsedRealtime()
    }

    override fun start(context: Context) {
        // The baseline is set before the listener registers, so the first event is measured from
        // start.
        lastEventTime = SystemClock.elapsedRealtime()
        super.start(context)
    }
}
