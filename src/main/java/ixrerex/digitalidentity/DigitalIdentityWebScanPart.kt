/*
 * Runs a digital identity check inside an in-app web view. Start or retry requests web content
 * from the backend, and onResult stores the returned html and builds baseUrl before sending
 * DIGITAL_IDENTITY_VIEW. A redirect deep link then triggers a second backend call for the outcome.
 * The steps run PREPARE, STARTED, DIGITAL_IDENTITY_VIEW, then THIRD_PARTY_VERIFICATION when
 * thirdPartyVerificationStarted is called, PROCESSING on the redirect, and finally CAN_FINISH or
 * RETRY. consume acts only while the model's step is THIRD_PARTY_VERIFICATION.
 */
package ixrerex.digitalidentity

import android.net.Uri

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityOutcomeCall
import com.ixrerex.core.api.calls.DigitalIdentityWebContentResult
import com.ixrerex.core.api.calls.DigitalIdentityWebViewCall
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.util.LocaleUtil
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.core.scanpart.cancelCall
import com.ixrerex.core.scanpart.digitalIdentityOutcome
import com.ixrerex.core.scanpart.digitalIdentityWebView
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.retry.IxrerexRetryReasonDigitalIdentity
import com.ixrerex.sdk.views.IxrerexAnimationView

import org.json.JSONObject

class DigitalIdentityWebScanPart(
    controller: Controller,
    credential: IxrerexIDCredential,
    scanPartModel: DigitalIdScanPartModel,
    scanPartInterface: IxrerexScanPartInterface
) : ScanPart<DigitalIdScanPartModel>(controller, credential, scanPartModel, scanPartInterface), DigitalIdScanPartInterface, ApiBinding {

    override val isCancelable: Boolean = true

    override val scanMode: IxrerexScanMode = IxrerexScanMode.WEB

    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
        // Intentionally empty
    }

    override val hasFallback = false

    /**
     * Both values stay empty until the web view call succeeds, and each later result overwrites
     * them.
     */
    override var baseUrl = ""
    override var html = ""

    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)
        requestWebView()
    }

    override fun start() {
        super.start()
        requestWebView()
    }

    /**
     * Called from outside this class. This is the step that lets consume accept the redirect link.
     */
    override fun thirdPartyVerificationStarted() {
        sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)
    }

    /**
     * Shared by start and retry, so both restart from PREPARE with a fresh web view request.
     */
    private fun requestWebView() {
        sendScanStep(IxrerexScanStep.PREPARE)
        // A null locale falls back to "en-US"; otherwise its language tag is sent, for example
        // "de-DE" for German in Germany.
        val locale = LocaleUtil.getLocale(controller.context)
        controller.backendManager.digitalIdentityWebView(
            controller.authorizationModel.token,
            scanPartModel.selectionModel.digitalDocumentType.type,
            locale?.toLanguageTag() ?: "en-US",
            deviceUtil.isDarkModeActive(controller.context)
        )
    }

    override fun consume(deepLink: Uri): Boolean {
        return when {
            // Any other host, or any other step, returns false and the link is left unhandled.
            deepLink.host == "ixrerex-di-redirect" &&
                    scanPartModel.scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION -> {
                Analytics.add(
                    MobileEvents.userAction(
                        action = "deeplink",
                        value = deepLink.toString()
                    )
                )
                // PROCESSING is sent before the outcome request. The answer arrives in onResult
                // under DigitalIdentityOutcomeCall.
                sendScanStep(IxrerexScanStep.PROCESSING)
                controller.backendManager.digitalIdentityOutcome(controller.authorizationModel.token)
                true
            }
            else -> false
        }
    }

    override fun cancel() {
        super.cancel()
        controller.backendManager.cancelCall(true)
        reset()
    }

    /**
     * Lists both calls this part makes; onResult branches on the same two classes.
     */
    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(
            DigitalIdentityWebViewCall::class.java,
            DigitalIdentityOutcomeCall::class.java
        )

    override fun onResult(
        apiCallDataModel: ApiCallDataModel<*>,
        result: Any?
    ) {
        when (apiCallDataModel.call) {
            DigitalIdentityWebViewCall::class.java -> {
                // STARTED is sent before the result type is checked, so it goes out even when the
                // cast fails and no view step follows.
                sendScanStep(IxrerexScanStep.STARTED, analyticsData = analyticsScanData)
                (result as? DigitalIdentityWebContentResult)?.also { result ->
                    html = result.html
                    // The query values come from the call's data map, not from the result. Missing
                    // or wrongly typed entries become empty strings.
                    val data = apiCallDataModel.data
                    val jwt = data["DATA_JWT"] as? String ?: ""
                    val docType = data["DATA_DI_SUBTYPE"] as? String ?: ""
                    val locale = data["DATA_LOCALE"] as? String ?: ""
                    val darkMode = data["DATA_DARK_MODE"] as? Boolean ?: ""
                    // For example, jwt "abc", subtype "pid", locale "en-US" and dark mode true
                    // give requestUrl + "?jwt=abc&di-subtype=PID&locale=en-US&darkmode=true". With
                    // no entries the suffix is "?jwt=&di-subtype=&locale=&darkmode=".
                    baseUrl = result.requestUrl + "?jwt=$jwt&di-subtype=${docType.uppercase()}&locale=$locale&darkmode=$darkMode"
                    // Sent only after html and baseUrl are both set.
                    sendScanStep(IxrerexScanStep.DIGITAL_IDENTITY_VIEW)
                }
            }
            DigitalIdentityOutcomeCall::class.java -> {
                (result as? JSONObject)?.also {
                    Log.d("DIGITAL ID - outcome: $it")
                    // optString gives "" when the key is missing, which falls through to the retry
                    // branch.
                    val outcome = it.optString("outcome")
                    scanPartModel.result = outcome
                    // The comparison uppercases the outcome, so "success" and "Success" both
                    // complete the scan.
                    if (outcome.uppercase() == "SUCCESS") {
                        complete = true
                        sendScanStep(IxrerexScanStep.CAN_FINISH, scanPartModel)
                    } else {
                        // 2 is the user cancellation reason
                        val retryReason = if (outcome.uppercase() == "USER_CANCELLATION") {
                            2
                        } else {
                            // Every other outcome, including an empty one, goes through
                            // fromString. RetryReasonMessages falls back to its unknown message
                            // for any code it does not list.
                            IxrerexRetryReasonDigitalIdentity.fromString(outcome)
                        }
                        val message = RetryReasonMessages.getRetryReasonMessage(retryReason, controller.context)
                        sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(retryReason, message))
                    }
                }
            }
        }
    }

    override fun onError(
        apiCallDataModel: ApiCallDataModel<*>,
        throwable: Throwable
    ) {
        // Failures are forwarded unchanged, together with the failing call class.
        controller.onError(throwable, apiCallDataModel.call)
    }

}
