package com.ixrerex.core

import android.content.Context
import com.ixrerex.analytics.Analytics
import com.ixrerex.commons.log.Log
import com.ixrerex.core.api.BackendManager
import com.ixrerex.core.api.calls.AuthenticationCall
import com.ixrerex.core.api.calls.SettingsCall
import com.ixrerex.core.models.AuthenticationModel
import ixrerex.core.ApiEndpoints
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.error.Error
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.CameraChallengeModel
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.ConsentModel
import com.ixrerex.core.models.CountryDocumentModel
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.InitiateModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.SupplementalImageModel
import com.ixrerex.core.models.TermsOfUseModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface
import com.ixrerex.sdk.preload.IxrerexPreloader
import com.ixrerex.sdk.result.IxrerexIDResult
import com.ixrerex.sdk.result.IxrerexResult
import ixrerex.core.ControllerFinishAction
import ixrerex.core.HttpStatusException
import ixrerex.core.IdResultRequest
import ixrerex.core.StartTimeoutContinuation
import ixrerex.core.ControllerCdnListener
import ixrerex.core.settingsCallCoroutine
import ixrerex.core.settingsLoadCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.DocumentModel

/** Runs one SDK session: loads the settings from the backend, keeps the session's models and reports to the app. */
class Controller(
    appContext: Context,
    token: String? = null,
    var controllerInterface: IxrerexControllerInterface? = null,
    val scopeProvider: ScopeProviderInterface = DefaultScopeProvider(),
) {
    enum class SessionState { CREATED, LOADING, SETTINGS_LOADED, WORKFLOW_SCHEDULED, FINISHED, ERROR }

    val dataManager = DataManager()
    val authorizationModel: AuthorizationModel
        get() = dataManager[AuthorizationModel::class.java]
    val context: MobileContext
    val analytics = Analytics { backendManager.call(com.ixrerex.core.api.calls.AnalyticsCall::class.java, mapOf("events" to it)) }
    val backendManager = BackendManager(this)
    val pluginRegistry: com.ixrerex.core.plugins.PluginRegistryInterface
        get() = ServiceLocator.getServiceImplementation(com.ixrerex.core.plugins.PluginRegistryInterface::class.java)
    var activeCredential: IxrerexCredential? = null
    var isActive = false
    var sessionState = SessionState.CREATED
    /** True once the preloader has finished a preload of the models (IxrerexPreloader). */
    val isModelPreloaded: Boolean get() = IxrerexPreloader.isModelPreloaded
    var job: Job? = null

    init {
        dataManager.put(AuthorizationModel::class.java, AuthorizationModel(token))
        context = MobileContext(appContext, authorizationModel.sessionKey)
    }

    /** Starts the session: settings load in the background. */
    fun start() {
        isActive = true
        Analytics.current = analytics
        launchJob()
        scopeProvider.backgroundScope.launch { StartTimeoutContinuation(this@Controller).start() }
    }

    /** (Re)starts the loading job. */
    fun launchJob() {
        job = scopeProvider.ioScope.launch { loadSettings() }
    }

    /** Authenticates the customer's token once, then asks the backend for the settings and hands the answer on; a failed call is the SDK's error. */
    suspend fun loadSettings() {
        sessionState = SessionState.LOADING
        val answer = try {
            if (!dataManager.has(AuthenticationModel::class.java)) {
                val auth = backendManager.call(AuthenticationCall::class.java) as AuthenticationModel
                dataManager.put(AuthenticationModel::class.java, auth)
                authorizationModel.token = auth.sessionToken
                auth.apiUrl?.let { ApiEndpoints.baseUrl = it }
            }
            backendManager.call(SettingsCall::class.java, mapOf("locale" to context.resources.configuration.locales[0].toLanguageTag()))
        } catch (e: Exception) {
            onError(e, SettingsCall::class.java)
            return
        }
        settingsCallCoroutine(answer)
    }

    internal fun onSettingsCallResult(data: Any?) = settingsLoadCoroutine(data)

    internal fun onSettingsLoaded() {
        sessionState = SessionState.SETTINGS_LOADED
        notifyInitialized()
    }

    /** The start screen is skipped: the workflow goes on right after the settings. */
    internal fun scheduleWorkflow() {
        sessionState = SessionState.WORKFLOW_SCHEDULED
        notifyInitialized()
    }

    private fun notifyInitialized() {
        val credentials = dataManager[CredentialsModel::class.java].credentials
        val consent = dataManager[ConsentModel::class.java].items
        val terms = dataManager[TermsOfUseModel::class.java].termsOfUse
        scopeProvider.postOnMain { controllerInterface?.onInitialized(credentials, consent, terms) }
    }

    /**
     * The workflow's last part is done: the backend's results of the credentials (the result request) end the session, and
     * the app gets them with the account and the workflow execution (onFinished); a failed request is the SDK's error.
     */
    fun finish() {
        scopeProvider.ioScope.launch {
            @Suppress("UNCHECKED_CAST")
            val results = try {
                backendManager.call(IdResultRequest::class.java) as Map<String, IxrerexIDResult>
            } catch (e: Exception) {
                return@launch onError(e, IdResultRequest::class.java)
            }
            sessionState = SessionState.FINISHED
            isActive = false
            val workflow = dataManager[InitiateModel::class.java]
            val result = IxrerexResult(workflow.accountId, workflow.workflowExecutionId, results)
            scopeProvider.postOnMain { ControllerFinishAction(this@Controller, result, null).invoke(null) }
        }
    }

    fun onError(error: Error) {
        sessionState = SessionState.ERROR
        isActive = false
        Log.w("Controller", "error ${error.code}")
        scopeProvider.postOnMain { controllerInterface?.onError(error.toIxrerexError()) }
    }

    /** A failed backend call: HTTP status failures keep their status as return code. */
    fun onError(throwable: Throwable?, call: Class<*>) {
        onError(throwable as? Error ?: Error(ErrorCase.GENERAL_NETWORK_ERROR, 1, (throwable as? HttpStatusException)?.statusCode ?: 0))
    }

    internal fun onStartLoadingTimeout() {
        if (sessionState == SessionState.LOADING) onError(Error(ErrorCase.GENERAL_NETWORK_ERROR, 2, 0))
    }

    internal fun setupTime(settings: JSONObject) = dataManager.put(TimeModel::class.java, TimeModel.fromJson(settings))
    internal fun setupTimeouts(configurations: JSONObject) =
        dataManager.put(TimeoutModel::class.java, TimeoutModel.fromJson(configurations.optJSONObject("timeouts") ?: JSONObject()))
    internal fun setupCameraData(configurations: JSONObject) =
        dataManager.put(CameraDataSettingsModel::class.java, CameraDataSettingsModel.fromJson(configurations.optJSONObject("cameraData") ?: JSONObject()))
    internal fun setupDocfinderSettings(configurations: JSONObject) =
        dataManager.put(DocfinderSettingsModel::class.java, DocfinderSettingsModel.fromJson(configurations.optJSONObject("docfinder")))
    internal fun setupCDNFeatures(configurations: JSONObject) =
        dataManager[CDNFeatureModel::class.java].run {
            setDirectory(Environment.getDataDirectory(context))
            setCdnDownloadListener(ControllerCdnListener(this@Controller))
            setup(configurations.optJSONArray("cdnFeatures") ?: JSONArray())
        }
    internal fun setupUploadSettings(configurations: JSONObject) =
        dataManager.put(UploadSettingsModel::class.java, UploadSettingsModel.fromJson(configurations.optJSONObject("upload") ?: JSONObject()))
    internal fun setupSupplementalImages(configurations: JSONObject) =
        configurations.optJSONArray("supplementalImages")?.let { dataManager.put(SupplementalImageModel::class.java, SupplementalImageModel.fromJson(it)) }
    internal fun setupCameraChallenge(configurations: JSONObject) =
        configurations.optJSONArray("cameraChallenge")?.let { dataManager.put(CameraChallengeModel::class.java, CameraChallengeModel.fromJson(it)) }
    internal fun setupCaptureFallbackPolicy(configurations: JSONObject) =
        dataManager.put(CaptureFallbackPolicyModel::class.java, CaptureFallbackPolicyModel.fromJson(configurations.optJSONObject("captureFallbackPolicy")))
    internal fun setupLivenessSettings(settings: JSONObject) =
        dataManager.put(LivenessSettingsModel::class.java, LivenessSettingsModel.fromJson(settings.optJSONObject("liveness")))
    internal fun setupNfcSettings(settings: JSONObject) =
        dataManager.put(NfcSettingsModel::class.java, NfcSettingsModel.fromJson(settings.optJSONObject("nfc")))
    internal fun setupDocuments(settings: JSONObject) =
        dataManager.put(DocumentModel::class.java, DocumentModel.fromJson(settings.optJSONArray("documents") ?: JSONArray()))
    internal fun setupCountryDocuments(settings: JSONObject) = dataManager.put(CountryDocumentModel::class.java, CountryDocumentModel.fromJson(settings))
    internal fun setupConsent(settings: JSONObject) = dataManager.put(ConsentModel::class.java, ConsentModel.fromJson(settings))
    internal fun setupLegalStatements(settings: JSONObject) = dataManager.put(LegalStatementModel::class.java, LegalStatementModel.fromJson(settings))
    internal fun setupTermsOfUse(settings: JSONObject) =
        dataManager.put(TermsOfUseModel::class.java, settings.optJSONObject("termsOfUse")?.let { TermsOfUseModel.fromJson(it) } ?: TermsOfUseModel())
    internal fun setupCredentials(settings: JSONObject) = dataManager.put(CredentialsModel::class.java, CredentialsModel.fromJson(settings))
    internal fun setupInitiateModel(settings: JSONObject) = dataManager.put(InitiateModel::class.java, InitiateModel.fromJson(settings))
}
