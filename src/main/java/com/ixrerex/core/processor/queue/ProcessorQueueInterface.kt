package com.ixrerex.core.processor.queue

import com.ixrerex.core.processor.ImageProcessorInterface

/** The processors still to run, in order; the head is the current one. */
interface ProcessorQueueInterface {
    fun add(image: ImageProcessorInterface)
    fun clear()
    fun getEntries(): List<ImageProcessorInterface>
    fun isEmpty(): Boolean
    fun moveToNext(): ImageProcessorInterface?
    fun peekFirst(): ImageProcessorInterface?
    fun removeFirst()
}
