package com.ixrerex.sdk.enums

/** Steps a scan part reports to the SDK user through IxrerexScanPartInterface.onScanStep. */
enum class IxrerexScanStep {
    PREPARE, STARTED, ATTACH_ACTIVITY, ATTACH_FILE, SCAN_VIEW, IMAGE_TAKEN, PROCESSING, CONFIRMATION_VIEW,
    REJECT_VIEW, RETRY, NEXT_PART, ADDON_SCAN_PART, THIRD_PARTY_VERIFICATION, DIGITAL_IDENTITY_VIEW, CAN_FINISH
}
