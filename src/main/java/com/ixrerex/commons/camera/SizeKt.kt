/*
 * Declares a shared zero-by-zero Size, reached from Java through the SizeKt class.
 */
@file:JvmName("SizeKt")

package com.ixrerex.commons.camera

val EMPTY_SIZE = Size(0, 0)
