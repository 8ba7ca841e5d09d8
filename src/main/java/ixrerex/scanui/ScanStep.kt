package ixrerex.scanui

/**
 * Step of the default UI's flow: its start, the steps its scan part reports (as IxrerexScanStep) and the
 * controller's end. ScanStateSwitchMapA/B index the ordinals.
 */
enum class ScanStep {
    START, PREPARE, STARTED, ATTACH_ACTIVITY, ATTACH_FILE, SCAN_VIEW, IMAGE_TAKEN, PROCESSING, CONFIRMATION_VIEW,
    REJECT_VIEW, RETRY, NEXT_PART, ADDON_SCAN_PART, THIRD_PARTY_VERIFICATION, DIGITAL_IDENTITY_VIEW, CAN_FINISH,
    FINISHED, ERROR
}
