package com.ixrerex.commons.log

/** SDK log: forwards to android.util.Log when the level allows it. */
object Log {
    private const val DEFAULT_TAG = "Ixrerex"

    @JvmStatic
    var logLevel: LogLevel = LogLevel.WARN

    private fun allowed(level: LogLevel) = logLevel != LogLevel.OFF && level.ordinal >= logLevel.ordinal

    @JvmStatic fun v(msg: String) = v(DEFAULT_TAG, msg)
    @JvmStatic fun v(tag: String, msg: String) { if (allowed(LogLevel.VERBOSE)) android.util.Log.v(tag, msg) }
    @JvmStatic fun d(msg: String) = d(DEFAULT_TAG, msg)
    @JvmStatic fun d(tag: String, msg: String) { if (allowed(LogLevel.DEBUG)) android.util.Log.d(tag, msg) }
    @JvmStatic fun i(msg: String) = i(DEFAULT_TAG, msg)
    @JvmStatic fun i(tag: String, msg: String) { if (allowed(LogLevel.INFO)) android.util.Log.i(tag, msg) }
    @JvmStatic @JvmOverloads fun w(tag: String, msg: String, e: Throwable? = null) { if (allowed(LogLevel.WARN)) android.util.Log.w(tag, msg, e) }
    @JvmStatic fun w(msg: String) = w(DEFAULT_TAG, msg)
    @JvmStatic @JvmOverloads fun e(tag: String, msg: String, e: Throwable? = null) { if (allowed(LogLevel.ERROR)) android.util.Log.e(tag, msg, e) }
    @JvmStatic fun e(tag: String, e: Throwable) = e(tag, e.message ?: e.javaClass.name, e)
    @JvmStatic fun printStackTrace(e: Throwable) = e(DEFAULT_TAG, e)
    /** Logs lazily at [level]; OFF never logs. */
    @JvmStatic fun v(level: LogLevel, msg: () -> String) { if (level != LogLevel.OFF && allowed(level)) when (level) {
        LogLevel.VERBOSE -> v(msg()); LogLevel.INFO -> i(msg()); LogLevel.WARN -> w(msg()); LogLevel.ERROR -> e(DEFAULT_TAG, msg()); else -> d(msg()) } }
    @JvmStatic @JvmOverloads fun logThreadInfoWithMessage(msg: String, tag: String, level: LogLevel = LogLevel.DEBUG) =
        v(level) { "$tag: $msg [thread: ${Thread.currentThread().name}]" }
}
