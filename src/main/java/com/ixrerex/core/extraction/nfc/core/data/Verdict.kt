package com.ixrerex.core.extraction.nfc.core.data

/** Outcome of one chip check; the ordinal is what the server receives. */
enum class Verdict { SUCCESSFUL, FAILED, NOT_AVAILABLE }
