package com.ixrerex.core.util

import java.util.Collections

/** A list that may be written from several threads. */
fun <T> concurrentMutableListOf(): MutableList<T> = Collections.synchronizedList(mutableListOf())

/** Bytes from int literals such as 0xFF. */
fun byteArrayOfInts(vararg ints: Int): ByteArray = ByteArray(ints.size) { ints[it].toByte() }
