/*
 * Mutable, serializable record of one camera statistic and its time span.
 */
package com.ixrerex.core.camera

import java.io.Serializable

data class CameraStatistics (
    var id: Int = 0,
    var timestamp: Long = 0,
    var label: String? = null,
    var sequence: Boolean = false,
    var count: Int = 0,
    var start_time: Long = 0,
    var end_time: Long = 0
): Serializable {
    /**
     * Zero without a start; an open span runs to timestamp, so start 100 and timestamp 250 give
     * 150.
     */
    val duration: Long get() = if (start_time == 0L) 0 else if (end_time == 0L) timestamp - start_time else end_time - start_time
}
