package com.ixrerex.analytics

import java.io.Serializable
import org.json.JSONObject

/** Key/value details of an analytics event or an upload. */
class MetaInfo : Serializable {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): MetaInfo { values[key] = value; return this }
    fun putAll(other: MetaInfo): MetaInfo { values.putAll(other.values); return this }
    operator fun get(key: String): Any? = values[key]
    fun toJson(): JSONObject = JSONObject().also { json -> values.forEach { (k, v) -> json.put(k, v ?: JSONObject.NULL) } }
}
