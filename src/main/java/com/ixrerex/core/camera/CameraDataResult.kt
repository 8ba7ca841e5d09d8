/*
 * Collects camera statistics by id, then picks one for the frame and one for the session on
 * request.
 */
package com.ixrerex.core.camera

class CameraDataResult {
    private val statistics = mutableListOf<CameraStatistics>()

    fun addStatistics(statistics: CameraStatistics) {
        // A statistic whose id is already held replaces the old entry in place, so the list keeps
        // the order in which each id first arrived.
        val index = this.statistics.indexOfFirst { it.id == statistics.id }
        if (index != -1) {
            this.statistics[index] = statistics
        } else {
            this.statistics.add(statistics)
        }
    }

    //
    // will return a dummy model (timestamp = 0) if no statistic available
    //
    fun getModel(timestamp: Long = 0L): CameraDataModel {
        if (statistics.isEmpty()) return CameraDataModel(CameraStatistics(), CameraStatistics())

        val frameSequence = if (timestamp == 0L) {
            // Without a timestamp, the first sequence entry wins, else the last one in the list.
            statistics.firstOrNull { it.sequence } ?: statistics.last()
        } else {
            // With a timestamp, the last entry whose span covers it wins, where an end of 0 means
            // still open (start 100, end 0 covers 150); failing that, the last entry stamped at or
            // before it.
            statistics.findLast {
                it.start_time != 0L && it.start_time <= timestamp && (it.end_time >= timestamp || it.end_time == 0L)
            } ?:
            statistics.findLast { it.timestamp <= timestamp } ?:
            statistics.last()
        }

        // Picks the highest count; on a tie the earliest such entry is kept.
        val frameSession = statistics.maxByOrNull { it.count } ?: statistics.last()

        return CameraDataModel(frameSequence, frameSession)
    }
}
