package com.ixrerex.core.data.scan

/** Life of captured data, in order; SKIPPED stands outside the order. */
enum class DataState {
    TODO,
    SAVING,
    SAVED,
    UPLOADED,
    SKIPPED;

    fun isAtLeast(other: DataState): Boolean = ordinal >= other.ordinal

    /** Data moves forward only, or back to TODO when it is taken again. */
    fun canTransitionTo(next: DataState): Boolean = next == TODO || next == SKIPPED || next.ordinal > ordinal
}
