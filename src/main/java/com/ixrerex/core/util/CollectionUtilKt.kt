package com.ixrerex.core.util

import java.util.Collections

/** A list that may be written from several threads. */
fun <T> concurrentMutableListOf(): MutableList<T> = Collections.synchronizedList(mutableListOf())
