package ixrerex.scanui

/** Whether the default UI is scanning now. */
enum class ScanStatus { SCAN }
