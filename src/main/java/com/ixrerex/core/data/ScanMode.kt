/*
 * Scan modes. Part parsing maps the extraction value "PDF" to FILE.
 */
package com.ixrerex.core.data

enum class ScanMode {
    PDF417, DOCFINDER, FACE_MANUAL, MANUAL, NFC, FILE, WEB, IXREREX_LIVENESS, IXREREX_PREMIUM
}
