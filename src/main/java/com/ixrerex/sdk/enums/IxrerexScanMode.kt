package com.ixrerex.sdk.enums

/**
 * Scanning technique for a step; FILE here is distinct from IxrerexAcquireMode.FILE.
 */
enum class IxrerexScanMode {
    BARCODE,
    FACE_MANUAL,
    MANUAL,
    DOCFINDER,
    NFC,
    FILE,
    WEB,
    IXREREX_LIVENESS,
    IXREREX_PREMIUM,
    ID,
    FACE,
    IDENTITY
}
