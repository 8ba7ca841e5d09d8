package ixrerex.scanui

import com.ixrerex.sdk.enums.IxrerexCredentialPart

/**
 * The scan part's reject step as the reject screen receives it: the reject code of each rejected part
 * (the data a scan part sends with REJECT_VIEW).
 */
class RejectEvent(val rejectReasons: Map<IxrerexCredentialPart, String>)
