/*
 * Keeps a first-in, first-out list of image processors behind one lock, so adds, clears, reads and
 * head removals from different threads never interleave. getEntries hands out a copy, so callers
 * can iterate without holding the lock. The head is the current processor: moveToNext drops it and
 * returns its successor.
 */
package com.ixrerex.core.processor.queue

import com.ixrerex.core.processor.ImageProcessorInterface

class ProcessorQueue : ProcessorQueueInterface {
    private val items: MutableList<ImageProcessorInterface> = mutableListOf()
    private val lock = Any()

    override fun add(image: ImageProcessorInterface) {
        synchronized(lock) {
            items.add(image)
        }
    }

    override fun clear() {
        synchronized(lock) {
            items.clear()
        }
    }

    override fun getEntries(): List<ImageProcessorInterface> {
        synchronized(lock) { return items.toList() }
    }

    override fun isEmpty(): Boolean {
        synchronized(lock) { return items.isEmpty() }
    }

    override fun moveToNext(): ImageProcessorInterface? {
        synchronized(lock) {
            if (items.isNotEmpty()) {
                items.removeAt(0)
                // Returns the new head, or null when the removed item was the last one.
                return items.firstOrNull()
            }
        }
        return null
    }

    override fun peekFirst(): ImageProcessorInterface? {
        synchronized(lock) { return items.firstOrNull() }
    }

    override fun removeFirst() {
        synchronized(lock) {
            if (items.isNotEmpty())
                items.removeAt(0)
        }
    }
}
