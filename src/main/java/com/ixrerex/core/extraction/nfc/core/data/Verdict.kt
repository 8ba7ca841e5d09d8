package com.ixrerex.core.extraction.nfc.core.data

/** Ordinals are sent to the server; NOT_AVAILABLE (2) is the "no result" default of EmrtdDataModel. */
enum class Verdict {
    SUCCESSFUL,
    FAILED,
    NOT_AVAILABLE,
    ERROR,
}
