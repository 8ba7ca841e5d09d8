/*
 * Pairs document info for an add-on scan part with whether that part may be skipped.
 */
package com.ixrerex.sdk.scanpart

import com.ixrerex.sdk.document.IxrerexDocumentInfo

data class IxrerexAddonScanPartConfiguration(val documentInfo: IxrerexDocumentInfo, val skippable: Boolean)
