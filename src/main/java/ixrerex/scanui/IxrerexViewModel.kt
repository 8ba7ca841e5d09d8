package ixrerex.scanui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ixrerex.core.Controller
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error
import com.ixrerex.analytics.Analytics
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.ConsentModel
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.core.models.InitiateModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.models.TermsOfUseModel
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.error.IxrerexError
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import ixrerex.core.ApiEndpoints
import ixrerex.core.persistSession
import ixrerex.core.restoreSession

/**
 * The default UI's view model (fragments name it ScanViewModel or IxrerexViewModel): it runs one SDK session
 * through the Controller and keeps what the screens show. The backend URL of a data center is the System
 * property "ixrerex.baseUrl.<DATACENTER>", else ApiEndpoints.baseUrl.
 */
class IxrerexViewModel(
    handle: SavedStateHandle,
    application: Application,
    token: String,
    val dataCenter: IxrerexDataCenter,
    val connectionTimeout: Int,
) : AndroidViewModel(application), IxrerexControllerInterface, com.ixrerex.sdk.interfaces.IxrerexScanPartInterface {
    val savedStateHandle: SavedStateHandle = handle
    val savedState: SavedStateHandle get() = savedStateHandle
    val selectedSource = MutableLiveData<String>()
    var credentials: List<IxrerexCredential> = emptyList()
    /** True once the settings are loaded and the screens can start. */
    val initialized = MutableLiveData<Boolean>()
    var termsOfUse: IxrerexTermsOfUse? = null
    private val resultData = MutableLiveData<IxrerexResult>()
    val result: LiveData<IxrerexResult> get() = resultData
    val controller: Controller
    var credential: IxrerexCredential? = null
    val acquireMode = MutableLiveData<IxrerexAcquireMode>()

    /** Values the screens keep for later steps, in the saved state. */
    inner class Store {
        fun put(value: Any?, key: String) = savedStateHandle.set(key, value)
        fun <T> get(key: String): T? = savedStateHandle.get<T>(key)
    }
    val store = Store()

    init {
        System.getProperty("ixrerex.baseUrl.${dataCenter.name}")?.let { ApiEndpoints.baseUrl = it }
        controller = Controller(application, token, this)
        // A recreated activity goes on with the session it saved (see persist); else a new session starts.
        val key = handle.get<AuthorizationModel.SessionKey>("sessionKey")
        if (key == null || !restore(key)) controller.start()
    }

    /**
     * Reads the saved session back with its key: its settings, credentials and the current credential are there at once,
     * and the current credential's part resumes as the journey starts it (a face part waits for its help screen again).
     */
    private fun restore(key: AuthorizationModel.SessionKey): Boolean {
        controller.dataManager.put(AuthorizationModel::class.java, AuthorizationModel(null, key))
        if (!restoreSession(controller)) return false
        Analytics.current = controller.analytics
        val data = controller.dataManager
        onInitialized(data[CredentialsModel::class.java].credentials, data[ConsentModel::class.java].items, data[TermsOfUseModel::class.java].termsOfUse)
        credential = credentials.firstOrNull { it.id == savedStateHandle.get<String>("credentialId") }
        // Once the view model is made (the part's steps go to its values).
        controller.scopeProvider.postOnMain { startScanPart() }
        return true
    }

    /** The activity saves its state: the session goes to the session store, its key and current credential into the saved state. */
    fun persist() {
        persistSession(controller, false)
        savedStateHandle["sessionKey"] = controller.authorizationModel.sessionKey
        savedStateHandle["credentialId"] = credential?.id
    }

    override fun onInitialized(credentials: List<IxrerexCredential>, consentItems: List<*>?, termsOfUse: IxrerexTermsOfUse?) {
        this.termsOfUse = termsOfUse
        this.credentials = credentials
        savedStateHandle["termsOfUse"] = termsOfUse
        savedStateHandle["consentItems"] = consentItems?.filterIsInstance<IxrerexConsentItem>()
        initialized.value = true
    }

    override fun onError(error: IxrerexError) = finish(IxrerexResult(error = error))

    override fun onFinished(result: IxrerexResult) = finish(result)

    private fun finish(result: IxrerexResult) {
        if (resultData.value == null) resultData.value = result
    }

    /** Logos of the digital documents' providers. */
    internal var bitmapCache: BitmapCache? = null
    /** The scan part running now (none before a credential starts). */
    var activeScanPart: Any? = null
    val selectedDocument = MutableLiveData<IxrerexDigitalDocument>()
    /** The reject step of the running scan part, for the reject screen. */
    val rejectEvent = MutableLiveData<RejectEvent>()
    /** The steps the running scan part reports. */
    val scanStep = MutableLiveData<com.ixrerex.sdk.enums.IxrerexScanStep?>()
    val scanStatus = MutableLiveData<ScanStatus>()
    /** The hints the running scan part reports, with their data. */
    val scanUpdates = MutableLiveData<Pair<com.ixrerex.sdk.enums.IxrerexScanUpdate, Any?>>()

    /** The running scan part as the SDK user's handle (null before one starts). */
    fun scanPart(): com.ixrerex.sdk.scanpart.IxrerexScanPart? = activeScanPart as? com.ixrerex.sdk.scanpart.IxrerexScanPart

    /** ISO code of the country the running digital-document part was selected for (null without one). */
    fun selectedCountryCode(): String? =
        ((scanPart()?.scanPart?.scanPartModel) as? com.ixrerex.core.models.DigitalIdScanPartModel)?.country?.isoCode

    /** The user picked a digital document for the scan part: it is kept as the current document. */
    fun onDocumentSelected(scanPart: Any?, document: IxrerexDigitalDocument) {
        savedStateHandle["currentDocument"] = document
        selectedDocument.value = document
    }

    /**
     * Starts the scan part of the current credential: an ID's selected document, a face capture, a document in the
     * chosen acquire mode; its steps and updates reach the screens.
     */
    fun startScanPart() {
        val part = when (val current = credential) {
            is IxrerexIDCredential -> current.initScanPart(controller, this)
            is IxrerexFaceCredential -> current.initScanPart(controller, this)
            is IxrerexDocumentCredential -> current.initScanPart(controller, this, acquireMode.value ?: return)
            else -> null
        } ?: return
        activeScanPart = part
        if (part.scanPart is com.ixrerex.core.scanpart.FaceScanPart<*> || part.scanPart is ixrerex.digitalidentity.DigitalIdentityScanPart ||
            part.scanPart is ixrerex.digitalidentity.DigitalIdentityBrowserScanPart)
            partAwaitsHelpScreen.value = true
        else part.start()
    }

    /** True while the running part waits for its help screen (face capture, trust check, eIDAS), whose button starts it. */
    val partAwaitsHelpScreen = MutableLiveData<Boolean>()

    /**
     * The running part can finish: its add-on part (NFC) becomes the running one, which its ADDON_SCAN_PART step
     * announces; else the part finishes and the next credential becomes the current one (false when none is left: the
     * workflow ends, and the controller reports its result).
     */
    fun partCanFinish(): Boolean {
        val part = scanPart()?.scanPart
        var addon: com.ixrerex.sdk.scanpart.IxrerexScanPart? = null
        (part as? com.ixrerex.core.scanpart.JVisionScanPart<*>)?.checkForAddon { addon = it }
        addon?.let { activeScanPart = it; return true }
        part?.finish()
        activeScanPart = null
        partAwaitsHelpScreen.value = false
        credential = credentials.getOrNull(credentials.indexOf(credential) + 1) ?: return false.also { controller.finish() }
        acquireMode.value = null
        return true
    }

    /**
     * The running part's steps reach the screens on the main thread, in order; a reject step gives the reject screen its codes,
     * a retry step keeps its reason for the screens.
     */
    override fun onScanStep(scanStep: com.ixrerex.sdk.enums.IxrerexScanStep, data: Any?) {
        controller.scopeProvider.postOnMain {
            if (scanStep == com.ixrerex.sdk.enums.IxrerexScanStep.RETRY) savedStateHandle["currentRetryData"] = data as? com.ixrerex.sdk.retry.IxrerexRetryReason
            if (scanStep == com.ixrerex.sdk.enums.IxrerexScanStep.REJECT_VIEW) (data as? Map<*, *>)?.let { rejected ->
                rejectEvent.value = RejectEvent(rejected.entries.associate { (part, automation) ->
                    part as com.ixrerex.sdk.enums.IxrerexCredentialPart to ((automation as? com.ixrerex.core.models.automation.AutomationModel)?.rejectReason?.getCode() ?: "")
                })
            }
            this@IxrerexViewModel.scanStep.value = scanStep
        }
    }

    override fun onUpdate(scanUpdate: com.ixrerex.sdk.enums.IxrerexScanUpdate, data: Any?) {
        controller.scopeProvider.postOnMain { scanUpdates.value = scanUpdate to data }
    }

    /** The user started the workflow from the start screen. */
    val userJourneyStarted = MutableLiveData<Boolean>()

    /** The user chose how the current credential's document is acquired. */
    fun selectAcquireMode(mode: IxrerexAcquireMode) {
        acquireMode.value = mode
    }

    /** The current part is done; skipped tells the next screens that the user passed over its selection. */
    fun nextPart(skipped: Boolean) {
        savedStateHandle["currentSelectionSkipped"] = skipped
        scanStep.value = com.ixrerex.sdk.enums.IxrerexScanStep.NEXT_PART
    }

    /** The user consented to the looked-up ID's legal statement: the session keeps the consent, and the flow goes on with that ID. */
    fun consentAndProceed() {
        (credential as? IxrerexIDCredential)?.lookupResult?.legalStatement?.let {
            controller.dataManager.put(LegalStatementModel::class.java, it.copy(consent = true))
        }
        nextPart(skipped = false)
    }

    /** A screen failed: the workflow ends with the SDK error of that code (domain letter, then digits). */
    fun reportError(code: String) =
        finish(IxrerexResult(error = IxrerexError(false, code.take(1), code, "Default UI error $code")))

    /** The close button: the session is given up, and the workflow ends with the error that it cannot be completed. */
    fun handleClick() {
        controller.isActive = false
        controller.job?.cancel()
        val workflow = if (controller.dataManager.has(InitiateModel::class.java)) controller.dataManager[InitiateModel::class.java].workflowExecutionId else null
        finish(IxrerexResult(workflowExecutionId = workflow, error = Error(ErrorCase.PROCESS_CANT_BE_COMPLETED).toIxrerexError()))
    }

    override fun onCleared() {
        controller.job?.cancel()
        bitmapCache?.clearAll()
    }
}
