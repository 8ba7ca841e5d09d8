/*
 * Handles the reject view step: it accepts only REJECT_VIEW, renders a credential part into a
 * reject view through the base handler, and lets the user retake by rejecting through the attached
 * processor.
 */
package com.ixrerex.sdk.handler

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexRejectView
import ixrerex.core.RejectableProcessor

class IxrerexRejectHandler internal constructor() : CheckHandler<RejectableProcessor>() {

    override fun isValidForScanStep(scanStep: IxrerexScanStep?): Boolean =
        scanStep == IxrerexScanStep.REJECT_VIEW

    fun renderPart(credentialPart: IxrerexCredentialPart, view: IxrerexRejectView) {
        super.renderPart(credentialPart, view)
    }

    /**
     * Call this method if you want to retake the image during the scan operation.
     */
    fun retake() {
        checkInterface?.reject()
        // The analytics event is recorded even when no processor is attached.
        Analytics.add(MobileEvents.userAction("reject"))
    }
}
