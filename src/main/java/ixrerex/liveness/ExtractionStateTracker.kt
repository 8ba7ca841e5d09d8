/*
 * Tracks how long extraction spends in each state and reports it, with the distance level, as
 * analytics metadata. Callers set currentState, and each buildMetaInfo call credits the time since
 * the previous call to that state. The totals are then cleared, so each report covers only the
 * interval since the last one.
 */
package ixrerex.liveness

import com.ixrerex.analytics.MetaInfo

internal class ExtractionStateTracker {

    var currentState: String? = null
    var lastTimestamp: Long? = null
    val extractionDurations: MutableMap<String, Long> = mutableMapOf()

    @Synchronized
    fun buildMetaInfo(distanceState: DistanceLevel): MetaInfo {
        val metaInfo = MetaInfo()
        val currentTime = System.currentTimeMillis()

        currentState?.let { previousState ->
            val previousDuration = extractionDurations[previousState] ?: 0L
            // The first call after reset has no lastTimestamp, so it credits nothing and only
            // starts the clock.
            lastTimestamp?.let { oldTime ->
                extractionDurations[previousState] = currentTime - oldTime + previousDuration
            }
        }

        lastTimestamp = currentTime

        // Milliseconds are reported as seconds, e.g. 1500 becomes 1.5; with an empty map the
        // extractionStates key is left out.
        extractionDurations
            .takeIf { it.isNotEmpty() }
            ?.mapValues { it.value.toDouble() / 1000 }
            ?.let { metaInfo.put("extractionStates", it) }

        metaInfo.put("distance", distanceState.toString())

        extractionDurations.clear()

        return metaInfo
    }

    @Synchronized
    fun reset() {
        currentState = null
        lastTimestamp = null
        extractionDurations.clear()
    }
}
