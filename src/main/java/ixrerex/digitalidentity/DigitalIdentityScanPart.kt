/*
 * Runs a digital identity check as a web scan part. On start or retry it makes sure an activity is
 * attached and asks the backend for a verification URL. The DigitalIdentityCall result then opens
 * TrustCheckActivity with that URL. A deep link that arrives while verificationStarted is set asks
 * the backend for the decision through DigitalIdentityResultCall: SUCCESS completes the part with
 * CAN_FINISH, and any other status sends RETRY with code 502. DigitalIdentityHolder.instance
 * refers to this part from the launch until cancel clears it.
 */
package ixrerex.digitalidentity

import android.content.Intent
import android.net.Uri

import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.api.calls.DigitalIdentityResultCall
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.models.DigitalIdentityResultModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.cancelCall
import com.ixrerex.core.scanpart.digitalIdentity
import com.ixrerex.core.scanpart.digitalIdentityResult
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexAnimationView
import com.ixrerex.view.TrustCheckActivity

import java.util.Locale

/**
 * onResult handles only the two call classes listed in bindingClasses and ignores any other call.
 */
internal class DigitalIdentityScanPart(
    controller: Controller,
    credential: IxrerexIDCredential,
    scanPartModel: DigitalIdScanPartModel,
    scanPartInterface: IxrerexScanPartInterface
) : ScanPart<DigitalIdScanPartModel>(
    controller,
    credential,
    scanPartModel,
    scanPartInterface
),
    DigitalIdScanPartInterface,
    ActivityAttacherInterface,
    ApiBinding {

    override val scanMode = IxrerexScanMode.WEB
    override val isCancelable = true

    /**
     * Both start empty and are not assigned anywhere in this class.
     */
    override var baseUrl: String = ""
    override var html: String = ""

    override val hasFallback: Boolean
        get() = false

    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(
            DigitalIdentityCall::class.java,
            DigitalIdentityResultCall::class.java
        )

    /**
     * Stays null until setActivityAttacher is called. While it is null, attachActivity requests
     * ATTACH_ACTIVITY and the URL result launches nothing.
     */
    private var activityAttacher: IxrerexActivityAttacher? = null

    /**
     * Set to true just before TrustCheckActivity starts, and cleared by the first accepted deep
     * link and by cancel. While it is false, consume returns false.
     */
    private var verificationStarted = false

    /**
     * attachActivity runs before the request, so a missing activity is asked for before the URL
     * result can arrive.
     */
    override fun start() {
        super.start()

        attachActivity()
        startDigitalIdentity()
    }

    /**
     * Repeats the start sequence, so each retry fetches a new verification URL.
     */
    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)

        attachActivity()
        startDigitalIdentity()
    }

    override fun thirdPartyVerificationStarted() {

    }

    /** The provider sent the user back to the app (TrustCheckActivity is done): the backend has the decision. */
    override fun consume(deepLink: Uri): Boolean {
        if (!verificationStarted) return false
        // Cleared before the result request, so a second deep link from the same run returns false
        // instead of requesting the decision twice.
        verificationStarted = false
        sendScanStep(IxrerexScanStep.PROCESSING)
        controller.backendManager.digitalIdentityResult(controller.authorizationModel.token, scanPartModel.documentType.idType)
        return true
    }

    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
        // do nothing
    }

    /**
     * Cancels backend calls, drops the holder reference and clears the flag so a late deep link is
     * ignored, then resets the part.
     */
    override fun cancel() {
        super.cancel()

        controller.backendManager.cancelCall(true)
        DigitalIdentityHolder.instance = null
        verificationStarted = false

        this.reset()
    }

    override fun onResult(apiCallDataModel: ApiCallDataModel<*>, obj: Any?) {
        when (apiCallDataModel.call) {
            DigitalIdentityCall::class.java -> {
                // A result that is not a DigitalIdentityModel is dropped, and the step stays at
                // PREPARE.
                val digitalIdentityModel = obj as? DigitalIdentityModel ?: return
                // The activity is checked again because it may have gone away while the request
                // ran. If there is still none, the URL is dropped.
                attachActivity()
                val activity = activityAttacher?.activity ?: return
                DigitalIdentityHolder.instance = this
                sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)
                val url = digitalIdentityModel.url
                val intent = Intent(activity, TrustCheckActivity::class.java)
                intent.putExtra("TRUST_CHECK_URL", url)
                // Set before startActivity so that a deep link arriving during the web flow is
                // accepted by consume.
                verificationStarted = true
                activity.startActivity(intent)
            }
            DigitalIdentityResultCall::class.java -> {
                val resultModel = obj as? DigitalIdentityResultModel ?: return

                when (resultModel.status) {
                    // The stored result is the status text lowercased. For an enum using its
                    // default toString, SUCCESS becomes "success".
                    DigitalIdentityResultModel.Decision.SUCCESS -> {
                        (scanPartModel as DigitalIdScanPartModel).result =
                            resultModel.status.toString().lowercase(Locale.getDefault())
                        complete = true
                        sendScanStep(IxrerexScanStep.CAN_FINISH, scanPartModel)
                    }
                    else -> {
                        // Every decision other than SUCCESS gets the same code, 502, and the
                        // message RetryReasonMessages gives for it.
                        val reasonMessage = RetryReasonMessages.getRetryReasonMessage(502, controller.context)
                        sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(502, reasonMessage))
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Errors from either call go to the controller with their call class. verificationStarted is
     * left unchanged.
     */
    override fun onError(apiCallDataModel: ApiCallDataModel<*>, t: Throwable) {
        controller.onError(t, apiCallDataModel.call)
    }

    /**
     * Sends ATTACH_ACTIVITY only when there is no activity or it is destroyed. Otherwise it sends
     * nothing.
     */
    private fun attachActivity() {
        val activity = activityAttacher?.activity
        if (activity == null || activity.isDestroyed) {
            sendScanStep(IxrerexScanStep.ATTACH_ACTIVITY)
        }
    }

    private fun startDigitalIdentity() {
        sendScanStep(IxrerexScanStep.PREPARE)

        val backendManager = controller.backendManager
        val token = controller.authorizationModel.token

        (scanPartModel as DigitalIdScanPartModel).let { model ->
            val idType = model.documentType.idType
            // The provider comes from the first DIGITAL part's options. It is null when there is
            // no such part or it has no options, and null is passed on as is.
            val provider = model.documentType.parts
                .firstOrNull { it.part == IxrerexCredentialPart.DIGITAL }?.options?.provider
            val isoCode = model.country.isoCode
            backendManager.digitalIdentity(token, idType, provider, isoCode)
        }
    }

    override fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher) {
        this.activityAttacher = activityAttacher
    }
}
