package com.ixrerex.core.scanpart

import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexAnimationView

/**
 * One part of a credential being captured. Steps go to the SDK user's interface and are kept on
 * the model; a part that is an ApiBinding gets the answers of its backend calls while started.
 */
abstract class ScanPart<T : ScanPartModel>(
    val controller: Controller,
    val credential: IxrerexCredential,
    open val scanPartModel: T,
    val scanPartInterface: IxrerexScanPartInterface
) {
    abstract val scanMode: IxrerexScanMode
    open val isCancelable: Boolean = false
    open val hasFallback: Boolean = false
    var complete: Boolean = false
    open val analyticsScanData: Any? = null

    abstract fun getHelpAnimation(animationView: IxrerexAnimationView)

    open fun start() {
        if (this is ApiBinding) controller.backendManager.addBinding(this)
    }

    open fun retry(reason: IxrerexRetryReason) {
        if (this is ApiBinding) controller.backendManager.addBinding(this)
    }

    open fun cancel() {
        if (this is ApiBinding) controller.backendManager.removeBinding(this)
    }

    open fun reset() {
        complete = false
    }

    /** Ends the part once the user is done with it; its backend answers are no longer received. */
    open fun finish() {
        if (this is ApiBinding) controller.backendManager.removeBinding(this)
    }

    fun sendUpdate(scanUpdate: IxrerexScanUpdate, data: Any? = null) {
        scanPartInterface.onUpdate(scanUpdate, data)
    }

    fun sendScanStep(scanStep: IxrerexScanStep, data: Any? = null, analyticsData: Any? = null) {
        scanPartModel.scanStep = scanStep
        scanPartInterface.onScanStep(scanStep, data)
    }
}
