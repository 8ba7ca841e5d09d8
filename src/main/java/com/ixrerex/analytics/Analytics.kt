package com.ixrerex.analytics

/** Queue of analytics events of the session; paused while the session is persisted; [send] takes the flushed events. */
class Analytics(private val send: ((List<Any>) -> Unit)? = null) {
    private val events = mutableListOf<Any>()
    var isPaused = false
        private set

    fun pause() { isPaused = true }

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

        /** Sends the queued events of the given session now, as flush does for the current one. */
        @JvmStatic
        fun a(analytics: Analytics) {
            val saved = current
            current = analytics
            try {
                flush()
            } finally {
                current = saved
            }
        }

        /** Sends the queued events of the current session now; a failed send is only logged. */
        @JvmStatic
        fun flush() {
            val analytics = current ?: return
            // A MetaInfo value goes as its JSON (org.json would drop it as an unknown object).
            val events = analytics.drain().map { if (it is MobileEvent) mapOf("type" to it.type) + it.values.mapValues { (_, v) -> (v as? MetaInfo)?.toJson() ?: v } else it }
            if (events.isEmpty()) return
            try {
                analytics.send?.invoke(events)
            } catch (e: Exception) {
                com.ixrerex.commons.log.Log.w("Analytics", "flush failed: $e")
            }
        }
    }
}
