package com.ixrerex.core.util

import com.ixrerex.commons.camera.EMPTY_SIZE
import com.ixrerex.commons.camera.Size
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * Elements that are not of type T are dropped as well, so only T elements that fail the predicate
 * survive.
 */
inline fun <reified T> JSONArray.filterNot(predicate: (T) -> Boolean): JSONArray {
    val result = JSONArray()
    for (i in 0 until this.length()) {
        if (this.get(i) is T) {
            if (!predicate(this.get(i) as T)) {
                result.put(this.get(i))
            }
        }
    }
    return result
}

/**
 * Elements that are not of type T are skipped silently.
 */
inline fun <reified T> JSONArray.forEach(convertFunction: (T) -> Unit) {
    for (i in 0 until this.length()) {
        if (this.get(i) is T) {
            convertFunction(this.get(i) as T)
        }
    }
}

/**
 * If defaultValue returns null, org.json stores nothing, so get then throws JSONException. A
 * stored value that is not a T fails the cast.
 */
inline fun <reified T> JSONObject.getOrPut(name: String, defaultValue: () -> Any?): T {
    if (!this.has(name)) {
        this.put(name, defaultValue.invoke())
    }
    return this.get(name) as T
}

inline val JSONArray?.isNullOrEmpty: Boolean
    get() = this == null || this.length() == 0

/**
 * Unlike the other helpers, this casts every element, so a mismatched element throws
 * ClassCastException during iteration.
 */
inline operator fun <reified T> JSONArray.iterator(): Iterator<T> = (0 until length()).asSequence().map {
    this[it] as T
}.iterator()

/**
 * Non-T elements and null results are skipped, so the list can be shorter than the array.
 */
inline fun <reified T, R: Any> JSONArray.mapNotNull(convertFunction: (T) -> R?): List<R> {
    val result = mutableListOf<R>()
    for (i in 0 until this.length()) {
        if (this.get(i) is T) {
            convertFunction(this.get(i) as T)?.let {
                result.add(it)
            }
        }
    }
    return result
}

/**
 * Non-T elements are skipped, so the list can be shorter than the array.
 */
inline fun <reified T, R: Any> JSONArray.map(convertFunction: (T) -> R): List<R> {
    val result = mutableListOf<R>()
    for (i in 0 until this.length()) {
        if (this.get(i) is T) {
            result.add(convertFunction(this.get(i) as T))
        }
    }
    return result
}

/**
 * A simple method to parse a date contained in a json-field
 * this method assumes that the desired date is in english and GMT timezone when no other values are supplied
 */
fun JSONObject.optDate(
        name: String,
        pattern: String,
        locale: Locale = Locale.ENGLISH,
        timeZone: TimeZone = TimeZone.getTimeZone("GMT"),
        default: Date? = null
): Date? {
    return try {
        SimpleDateFormat(pattern, locale).let {
            it.timeZone = timeZone
            // A missing key gives an empty string, which fails to parse. That failure, like any
            // other, returns default.
            it.parse(optString(name))
        }
    } catch (e: Exception) {
        default
    }
}

inline fun <reified T : Enum<T>> JSONObject.optEnum(key: String, default: T): T {
    // Matching is case-insensitive, and a missing, empty or unknown name yields default.
    val name = optString(key, "")
    if (name.isNotEmpty()) {
        default.javaClass.enumConstants?.let { constants ->
            return constants.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default
        }
    }
    return default
}

fun JSONObject.optFloat(key: String, default: Float = 0f): Float {
    return optFloatOrNull(key) ?: default
}

fun JSONObject.optFloatOrNull(key: String): Float? {
    return if(has(key)) {
        // Throws JSONException when the value is present but not numeric, including JSON null.
        getDouble(key).toFloat()
    } else {
        null
    }
}

fun JSONObject.optSize(
        name: String,
        widthName: String,
        heightName: String,
        default: Size = EMPTY_SIZE
): Size {
    return optJSONObject(name)?.let {
        // Missing width or height become 0. Only a missing object yields default.
        Size(it.optInt(widthName), it.optInt(heightName))
    } ?: default
}

/**
 * Puts a pair of [name] to [value] into this [JSONObject] only if the [value]-JSONObject was not empty which means that
 * the [JSONObject.length] does not equal `0`
 * @return the same [JSONObject] on which this function was called to allow for chaining of calls
 */
fun JSONObject.putIfNotEmpty(name: String, value: JSONObject): JSONObject {
    if(name.isNotEmpty() && value.length() > 0) {
        put(name, value)
    }
    return this
}

/**
 * Simply put function which checks for a [value] no being `null` before putting it in this JSONObject
 */
fun JSONObject.putIfNotNull(name: String, value: Any?) {
    if(value != null) {
        put(name, value)
    }
}

/**
 * Simply put function which checks for a [name] or [value] not to be `null` or blank before putting it in this JSONObject
 */
fun JSONObject.putIfNotNullOrBlank(name: String?, value: String?) {
    if(!name.isNullOrBlank() && !value.isNullOrBlank()) {
        put(name, value)
    }
}

fun JSONObject.stringOrNull(name: String): String? {
    val tmpString = optString(name)
    // A missing key and an empty value both map to null.
    return if(tmpString.isNotEmpty().not()) null else tmpString
}
