/*
 * Runs a digital identity check in an external browser tab. Start or retry asks the backend for a
 * verification URL. onResult opens that URL in a Custom Tabs browser bound through
 * ChromeCustomTabManager, and the browser hands control back through a deep link that consume
 * handles. Progress is reported through sendScanStep: PREPARE first, then
 * THIRD_PARTY_VERIFICATION, then CAN_FINISH or RETRY. consume acts only while the model's step is
 * THIRD_PARTY_VERIFICATION, which is the step onResult sends after binding the browser.
 */
package ixrerex.digitalidentity

import android.net.Uri

import androidx.browser.customtabs.CustomTabsClient

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.cancelCall
import com.ixrerex.core.scanpart.digitalIdentity
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexAnimationView

import java.util.Locale

class DigitalIdentityBrowserScanPart(
    controller: Controller,
    credential: IxrerexIDCredential,
    scanPartModel: DigitalIdScanPartModel,
    scanPartInterface: IxrerexScanPartInterface
) : ScanPart<DigitalIdScanPartModel>(controller, credential, scanPartModel, scanPartInterface), DigitalIdScanPartInterface, ActivityAttacherInterface, ApiBinding {

    override val isCancelable: Boolean = true

    /**
     * Stays null until setActivityAttacher is called. onResult needs both the attacher and its
     * activity to open the browser; without them the backend result is dropped and no error is
     * raised.
     */
    private var activityAttacher: IxrerexActivityAttacher? = null

    override fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher) {
        this.activityAttacher = activityAttacher
    }

    override val scanMode: IxrerexScanMode = IxrerexScanMode.WEB

    override fun getHelpAnimation(animationView: IxrerexAnimationView) {
        // Intentionally empty
    }

    override val hasFallback = false

    override var baseUrl = ""

    override var html = ""

    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)
        // The attach request goes out before the backend call, and onResult checks the activity
        // again when the response arrives.
        ensureActivityAttached()
        sendScanStep(IxrerexScanStep.PREPARE)
        // start makes this same request; the answer comes back through onResult as a
        // DigitalIdentityCall result.
        controller.backendManager.digitalIdentity(controller.authorizationModel.token, scanPartModel.documentType.idType)
    }

    override fun start() {
        super.start()
        ensureActivityAttached()
        sendScanStep(IxrerexScanStep.PREPARE)
        controller.backendManager.digitalIdentity(controller.authorizationModel.token, scanPartModel.documentType.idType)
    }

    override fun thirdPartyVerificationStarted() {
        // Intentionally empty
    }

    private fun ensureActivityAttached() {
        // The `!= false` test is true when the attacher is null, when its activity is null, or
        // when isDestroyed is true. Only a live activity (isDestroyed false) skips
        // ATTACH_ACTIVITY.
        if (activityAttacher?.activity?.isDestroyed != false) {
            sendScanStep(IxrerexScanStep.ATTACH_ACTIVITY)
        }
    }

    override fun consume(deepLink: Uri): Boolean {
        // The link is handled only when its host equals "eidas" and the model is waiting in
        // THIRD_PARTY_VERIFICATION.
        if (deepLink.host == "EIDAS".lowercase(Locale.ROOT) &&
            scanPartModel.scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION
        ) {
            Analytics.add(
                MobileEvents.userAction(
                    action = "deeplink",
                    value = deepLink.toString()
                )
            )
            val queryError = deepLink.getQueryParameter("error")
            // A missing success parameter gives false. Android reads "false" or "0" as false and
            // any other present value as true.
            val success = deepLink.getBooleanQueryParameter("success", false)
            // Success is checked before error, so a link carrying both completes the scan. A link
            // with neither is still reported as consumed, but no step is sent.
            if (success) {
                scanPartModel.result = "SUCCESS".lowercase(Locale.getDefault())
                complete = true
                sendScanStep(IxrerexScanStep.CAN_FINISH, scanPartModel)
            } else if (queryError != null) {
                // error "2" is a user cancellation, anything else a third-party verification error
                val retryReason = if (queryError == "2") 2 else 502
                val message = RetryReasonMessages.getRetryReasonMessage(retryReason, controller.context)
                sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(retryReason, message))
            }
            return true
        } else {
            // False tells the caller that this part did not handle the link.
            return false
        }
    }

    override fun cancel() {
        super.cancel()
        // The pending backend request is cancelled after the base cancel and before the local
        // state is reset.
        controller.backendManager.cancelCall(true)
        reset()
    }

    /**
     * Lists the single call class whose results this part handles; onResult compares against the
     * same class.
     */
    override val bindingClasses: Array<Class<*>>
        get() = arrayOf(
            DigitalIdentityCall::class.java
        )

    override fun onResult(
        apiCallDataModel: ApiCallDataModel<*>,
        result: Any?
    ) {
        // Results from other calls, and results that are not a DigitalIdentityModel, are ignored.
        if (apiCallDataModel.call == DigitalIdentityCall::class.java) {
            (result as? DigitalIdentityModel)?.also { model ->
                ensureActivityAttached()
                activityAttacher?.activity?.also { activity ->
                    ChromeCustomTabManager(activity, this).apply {
                        // The connection carries model.url and is stored on the manager as
                        // serviceConnection before binding starts.
                        val connection = CustomTabServiceConnection(this, model.url)
                        serviceConnection = connection
                        // Inside apply, `this` is the manager, so this.activity is the manager's
                        // activity. The scan part's own members must be qualified with
                        // this@DigitalIdentityBrowserScanPart.
                        this.activity?.let {
                            val urls = queryBrowserPackages(model.url)
                            // With ignoreDefault false, getPackageName picks a Custom Tabs capable
                            // package from the list, favouring the default browser, or returns
                            // null. A null result leads to controller.onError with an
                            // IllegalStateException. Chrome is still chosen whenever it appears in
                            // the list: if another browser is the default, that package is
                            // returned, but Chrome is bound.
                            CustomTabsClient.getPackageName(it, urls, false)?.also { pckg ->
                                val preferredBrowser: String = if (urls.contains("com.android.chrome")) {
                                    "com.android.chrome"
                                } else {
                                    pckg
                                }

                                CustomTabsClient.bindCustomTabsService(it, preferredBrowser, connection)
                                // The step is sent as soon as binding is requested, without
                                // waiting for the connection to complete.
                                this@DigitalIdentityBrowserScanPart.sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)
                            } ?: this@DigitalIdentityBrowserScanPart.controller.onError(
                                IllegalStateException("No custom tabs browser available"),
                                apiCallDataModel.call
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onError(
        apiCallDataModel: ApiCallDataModel<*>,
        throwable: Throwable
    ) {
        // Backend failures go straight to the controller, together with the failing call class.
        controller.onError(throwable, apiCallDataModel.call)
    }

}
