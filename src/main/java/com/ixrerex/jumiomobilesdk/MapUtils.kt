/*
 * Extension helpers that drop null map values and lowercase string keys locale-independently.
 */
package com.ixrerex.jumiomobilesdk

import java.util.Locale

fun <K, V : Any> Map<K, V?>.compact(): Map<K, V> {
    return filterValues { value -> value != null }.mapValues { it.value!! }
}

/**
 * Keys that collide after lowercasing keep the later entry's value.
 */
fun <V> Map<String, V>.withLowercaseKeys(): Map<String, V> = mapKeys { it.key.lowercase(Locale.ROOT) }
