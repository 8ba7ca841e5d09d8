/*
 * Reads a serializable bundle value with the typed getter on API 33 and later, otherwise with the
 * deprecated getter and a safe cast.
 */
package ixrerex.scanui

import android.os.Build
import android.os.Bundle
import java.io.Serializable

internal fun <T : Serializable?> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializable(key) as? T
    }
}
