package com.ixrerex.core.data.scan

/** Life of a captured item, in order; it only moves forward (or is skipped). */
enum class DataState {
    TODO, SAVING, SAVED, UPLOADED, SKIPPED;

    fun isAtLeast(other: DataState): Boolean = ordinal >= other.ordinal

    fun canTransitionTo(next: DataState): Boolean = next == TODO || next == SKIPPED || next.ordinal >= ordinal
}
