package com.ixrerex.analytics

/** Queue of analytics events of the session; paused while the session is persisted. */
class Analytics {
    private val events = mutableListOf<Any>()
    var isPaused = false
        private set

    fun pause() { isPaused = true }
    fun resume() { isPaused = false }

    /** Takes the queued events out. */
    fun drain(): List<Any> = synchronized(events) { events.toList().also { events.clear() } }

    companion object {
        @JvmStatic
        var current: Analytics? = null

        @JvmStatic
        fun add(event: Any) {
            val analytics = current ?: return
            if (!analytics.isPaused) synchronized(analytics.events) { analytics.events.add(event) }
        }
    }
}
