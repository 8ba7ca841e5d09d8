package ixrerex.core

/** How the SDK's process ended, as reported in the analytics lifecycle event. */
enum class ProcessStatus { ABORTED }
