package com.ixrerex.sdk.consent

import com.ixrerex.sdk.enums.IxrerexConsentType
import java.io.Serializable

/** A consent the user gives (or has given) before the workflow starts. */
data class IxrerexConsentItem(val id: String, val type: IxrerexConsentType, val text: String, val url: String?) : Serializable
