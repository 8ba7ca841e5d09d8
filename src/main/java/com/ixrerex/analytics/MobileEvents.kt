package com.ixrerex.analytics

/** One analytics event of the mobile SDK: its type and values. */
data class MobileEvent(val type: String, val values: Map<String, Any?>)

/** Builds the SDK's analytics events. */
object MobileEvents {
    fun userAction(action: String, value: Any? = null) = MobileEvent("USERACTION", mapOf("action" to action, "value" to value))
    fun misc(name: String, metaInfo: MetaInfo? = null) = MobileEvent("MISC", mapOf("name" to name, "metaInfo" to metaInfo))
    fun exception(error: Throwable) = MobileEvent("EXCEPTION", mapOf("name" to error.javaClass.name, "message" to error.message))
    fun lifecycle(status: ixrerex.core.ProcessStatus) = MobileEvent("LIFECYCLE", mapOf("status" to status.name))
    fun performance(name: String, metaInfo: MetaInfo? = null) = MobileEvent("PERFORMANCE", mapOf("name" to name, "metaInfo" to metaInfo))
    /** The stack-frame filter of exception reports: only the SDK's own frames. */
    fun isSdkFrame(it: StackTraceElement) = it.className.startsWith("com.ixrerex") || it.className.startsWith("ixrerex.")
}
