/*
 * Anchors server time to the device's monotonic clock by storing a server timestamp together with
 * the elapsedRealtime at which it was taken. Later calls derive the current server time from how
 * much time has elapsed since then.
 */
package com.ixrerex.core.models

import android.os.SystemClock
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.optDate
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@PersistWith("TimeModel")
data class TimeModel(
    val serverTime: Long = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis,
    val startRealtime: Long = SystemClock.elapsedRealtime()
) : StaticModel {

    companion object {
        fun fromJson(jsonObject: JSONObject, startRealtime: Long = SystemClock.elapsedRealtime()): TimeModel {
            val timestamp = jsonObject.optDate(
                "timestamp",
                "yyyy-MM-dd'T'HH:mm:ss.S'Z'"
            )
            // If optDate yields null, the device's current UTC time stands in for the server
            // timestamp.
            val serverTime = timestamp?.time ?:
                    Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            return TimeModel(serverTime=serverTime, startRealtime=startRealtime)
        }
    }

    /**
     * Adds the time elapsed since startRealtime to serverTime, so wall-clock changes do not affect
     * it. For example, serverTime 1,000,000, startRealtime 5,000 and elapsedRealtime 8,000 give
     * 1,003,000.
     */
    fun getCurrentTime(elapsedRealtime: Long = SystemClock.elapsedRealtime()): Long =
        elapsedRealtime - startRealtime + serverTime

    fun getCurrentTimeAsDate(elapsedRealtime: Long = SystemClock.elapsedRealtime()): Date =
        Date(getCurrentTime(elapsedRealtime))
}
