package com.ixrerex.sdk.document

/** Digital identity document kinds a workflow can offer. */
enum class IxrerexDigitalDocumentType {
    TRUST_CHECK, EIDAS, MASTERCARD, DIGITAL_DRIVING_LICENSE_PDF
}
