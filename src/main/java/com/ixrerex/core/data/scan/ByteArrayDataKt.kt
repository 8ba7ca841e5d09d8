/*
 * Copies one ByteArrayData's fields into another, sharing the same array reference.
 */
@file:JvmName("ByteArrayDataKt")

package com.ixrerex.core.data.scan

fun ByteArrayData.copyFrom(
    other: ByteArrayData) {
    if (this == other) return
    data = other.data
    mimeType = other.mimeType
    timestamp = other.timestamp
}
