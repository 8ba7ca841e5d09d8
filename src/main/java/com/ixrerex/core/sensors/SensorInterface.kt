/*
 * Contract for one sensor: start and stop its listener, reset its timestamp and data, produce a
 * result, and accept an event callback.
 */
package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.SensorEvent
import com.ixrerex.core.Injected
import ixrerex.core.SensorDataProvider

@Injected
interface SensorInterface {
    val initialTimestamp: Long
    val latestData: FloatArray

    val type: SensorType

    fun setEventCallback(callback: (SensorEvent) -> Unit)
    fun getResult(): SensorDataProvider
    fun resetAllData()
    fun start(context: Context)
    fun stop()
}
