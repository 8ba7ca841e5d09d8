/*
 * Stores, per label, the milliseconds of uptime that have passed since start() was called. start()
 * must come before addRecord(), or the record is dropped with a warning. reset() stops timing and
 * clears every label, and recordsFor() returns a snapshot of one label's list.
 */
package com.ixrerex.core.extraction

import android.os.SystemClock
import com.ixrerex.commons.log.Log

class ProcessingTimesRecorder {
	private val lock = Any()
	private val records = mutableMapOf<String, MutableList<Long>>()

	private var startTime = -1L

	fun addRecord(label: String = RECORD_LABEL_FRAMES) {
		synchronized(lock) {
			// stop() sets the start time to -1, so any value of zero or less means timing has not
			// started.
			if (startTime <= 0) {
				Log.w(TAG, "startTime is not set, ignoring record! Make sure to call start() before addRecord(...)")
				return
			}
			val time = SystemClock.uptimeMillis() - startTime
			records.getOrPut(label) { mutableListOf() }.add(time)
		}
	}

	fun recordsFor(label: String): List<Long> = synchronized(lock) {
		// An unknown label gives an empty list, and the returned copy does not change when records
		// are added later.
		records[label]?.toList() ?: emptyList()
	}

	fun reset() {
		synchronized(lock) {
			stop()
			records.clear()
		}
	}

	fun start() = SystemClock.uptimeMillis().also {
		startTime = it
	}

	fun stop() {
		startTime = -1
	}

	companion object {
		private const val TAG = "ProcessingTimesRecorder"
		const val RECORD_LABEL_FRAMES = "frames"
	}
}
