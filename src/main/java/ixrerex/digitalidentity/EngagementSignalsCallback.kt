/*
 * Ends the browser session when the Custom Tab reports through engagement signals that it is over.
 * It unbinds the service, clears the manager's session, connection and activity, and moves a scan
 * part still in third-party verification to the retry step. Scroll events are ignored.
 */
package ixrerex.digitalidentity

import android.os.Bundle
import androidx.annotation.IntRange
import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason

internal class EngagementSignalsCallback(private val manager: ChromeCustomTabManager): androidx.browser.customtabs.EngagementSignalsCallback {

    override fun onSessionEnded(didUserInteract: Boolean, extras: Bundle) {
        Log.d("ChromeCustomTabManager", "Session ends from engagement signals")
        // Unbinding needs the activity, so it happens before activity is cleared; whether the user
        // interacted does not change the outcome.
        manager.serviceConnection?.let {
            manager.activity?.unbindService(it)
        }
        manager.serviceConnection = null
        manager.session = null
        manager.activity = null
        val scanPart = manager.digitalIdScanCallBack
        if ((scanPart.scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
            val message = RetryReasonMessages.getRetryReasonMessage(
                2,
                scanPart.controller.context
            )
            scanPart.sendScanStep(
                IxrerexScanStep.RETRY,
                IxrerexRetryReason(2, message)
            )
        }
    }

    override fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle) {}

    override fun onGreatestScrollPercentageIncreased(@IntRange(from = 1, to = 100) scrollPercentage: Int, extras: Bundle) {}
}
