package ixrerex.core

import kotlinx.coroutines.Job

/**
 * Data class: equality and hashing compare both the classifier and the job.
 */
internal data class SaveImageJob(
    val classifier: String,
    val job: Job,
)
