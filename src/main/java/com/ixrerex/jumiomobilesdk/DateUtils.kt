/*
 * Formats a Date as a UTC timestamp to the minute with a literal Z suffix, dropping seconds; a
 * moment at 09:30 in UTC+2 prints as ...T07:30Z.
 */
package com.ixrerex.jumiomobilesdk

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val Date.iso8601String: String
    get() {
        val timeZone = "UTC"
        val tz = TimeZone.getTimeZone(timeZone)
        val df: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.ROOT) // Quoted "Z" to indicate UTC,
        df.timeZone = tz

        return df.format(this)
    }
