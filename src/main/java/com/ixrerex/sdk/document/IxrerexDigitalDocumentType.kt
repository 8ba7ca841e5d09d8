package com.ixrerex.sdk.document

/** Kinds of digital documents a user can share instead of scanning one. */
enum class IxrerexDigitalDocumentType { EIDAS, TRUST_CHECK, MASTERCARD, DIGITAL_DRIVING_LICENSE_PDF }
