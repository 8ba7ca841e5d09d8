package com.ixrerex.sdk.handler

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.handler.CheckHandler
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexConfirmationView

class IxrerexConfirmationHandler internal constructor() :
    CheckHandler<ConfirmationInterface>() {

    /**
     * Only the confirmation step is handled; null and every other step return false.
     */
    override fun isValidForScanStep(scanStep: IxrerexScanStep?): Boolean =
        scanStep == IxrerexScanStep.CONFIRMATION_VIEW

    /**
     * Narrows the inherited renderPart to confirmation views.
     */
    fun renderPart(credentialPart: IxrerexCredentialPart, view: IxrerexConfirmationView) {
        super.renderPart(credentialPart, view)
    }

    /**
     * Call this method if the image is ok to continue the scan operation.
     */
    fun confirm() {
        // With no interface attached this does nothing, but the analytics event below is still
        // recorded.
        checkInterface?.confirm()
        Analytics.add(MobileEvents.userAction("confirm"))
    }

    /**
     * Call this method if you want to retake the image during the scan operation.
     */
    fun retake() {
        checkInterface?.reject()
        Analytics.add(MobileEvents.userAction("reject"))
    }
}
