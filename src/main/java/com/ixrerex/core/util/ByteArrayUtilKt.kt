@file:JvmName("ByteArrayUtilKt")

package com.ixrerex.core.util

/** Bytes from int values (each cut to its low 8 bits). */
fun byteArrayOfInts(vararg ints: Int): ByteArray = ByteArray(ints.size) { ints[it].toByte() }

/** Index of the first occurrence of [sequence] in this array, or -1. */
fun ByteArray.findSequence(sequence: ByteArray): Int {
    if (sequence.isEmpty()) return 0
    outer@ for (i in 0..size - sequence.size) {
        for (j in sequence.indices) if (this[i + j] != sequence[j]) continue@outer
        return i
    }
    return -1
}
