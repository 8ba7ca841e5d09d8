package com.ixrerex.defaultui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixrerex.defaultui.view.BaseFragment
import com.ixrerex.defaultui.view.StartFragment
import com.ixrerex.defaultui.view.ConfirmationFragment
import com.ixrerex.defaultui.view.DigitalIdentityFragment
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.DocumentSelectionFragment
import com.ixrerex.defaultui.view.EidasHelpFragment
import com.ixrerex.defaultui.view.FaceHelpFragment
import com.ixrerex.defaultui.view.HelpActionRunnable
import com.ixrerex.defaultui.view.IDFoundFragment
import com.ixrerex.defaultui.view.IDScanFragment
import com.ixrerex.defaultui.view.LivenessScanFragment
import com.ixrerex.defaultui.view.MethodSelectionFragment
import com.ixrerex.defaultui.view.NfcScanFragment
import com.ixrerex.defaultui.view.RejectFragment
import com.ixrerex.defaultui.view.TrustCheckHelpFragment
import com.ixrerex.defaultui.view.UploadDocumentFragment
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.result.IxrerexResult
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import ixrerex.core.CountrySelectionHandler
import ixrerex.scanui.BackPressCallback
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.IxrerexViewModelFactory

/** Host of the default UI: starts the SDK session with the token and data center of its intent and returns its result. */
class IxrerexActivity : FragmentActivity(), BaseFragment.Callback {
    lateinit var ixrerexViewModel: IxrerexViewModel
    private var pendingAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        val dataCenter = IxrerexDataCenter.valueOf(intent.getStringExtra(EXTRA_DATACENTER) ?: IxrerexDataCenter.US.name)
        val factory = IxrerexViewModelFactory(this, token, dataCenter, intent.getIntExtra(EXTRA_TIMEOUT, 30), application)
        ixrerexViewModel = ViewModelProvider(this, factory)[IxrerexViewModel::class.java]
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        ixrerexViewModel.initialized.observe(this) {
            if (savedInstanceState == null && supportFragmentManager.fragments.isEmpty())
                supportFragmentManager.beginTransaction().add(android.R.id.content, StartFragment()).commit()
        }
        observeNew(ixrerexViewModel.userJourneyStarted, savedInstanceState) { if (it == true) startCredential() }
        observeNew(ixrerexViewModel.scanStep, savedInstanceState) { showScreenFor(it) }
        observeNew(ixrerexViewModel.acquireMode, savedInstanceState) { if (it != null && ixrerexViewModel.activeScanPart == null) ixrerexViewModel.startScanPart() }
        observeNew(ixrerexViewModel.partAwaitsHelpScreen, savedInstanceState) {
            if (it == true) show(when {
                ixrerexViewModel.credential is IxrerexFaceCredential -> FaceHelpFragment()
                ixrerexViewModel.scanPart()?.scanPart is ixrerex.digitalidentity.DigitalIdentityBrowserScanPart -> EidasHelpFragment()
                else -> TrustCheckHelpFragment()
            })
        }
        ixrerexViewModel.result.observe(this) { result ->
            pendingAction = { finishWith(result) }
            window.decorView.post(HelpActionRunnable(this, 13))
        }
    }

    /** Observes [data]'s changes from now on: a recreated activity keeps its screens, so the value it had is not acted on again. */
    private fun <T> observeNew(data: androidx.lifecycle.LiveData<T>, savedInstanceState: Bundle?, action: (T) -> Unit) {
        var replayed = savedInstanceState != null && data.value != null
        data.observe(this) { if (replayed) replayed = false else action(it) }
    }

    /** The session is kept with the saved state, so that a recreated activity goes on with it. */
    override fun onSaveInstanceState(outState: Bundle) {
        ixrerexViewModel.persist()
        super.onSaveInstanceState(outState)
    }

    /** A followed link (a digital identity provider's redirect, see the manifest) goes to the running part. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val link = intent.data ?: return
        (ixrerexViewModel.scanPart()?.scanPart as? com.ixrerex.core.interfaces.DigitalIdScanPartInterface)?.consume(link)
    }

    /** What the loading overlay shows now (null while none is shown). */
    var loadingState: com.ixrerex.defaultui.view.LoadingView.State? = null
    /** The loading overlay, laid over the screens while it shows. */
    private var loadingView: com.ixrerex.defaultui.view.LoadingView? = null

    override fun updateLoadingState(state: com.ixrerex.defaultui.view.LoadingView.State) {
        loadingState = state
        (loadingView ?: com.ixrerex.defaultui.view.LoadingView(this).also {
            loadingView = it
            addContentView(it, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT))
        }).show(state)
    }

    override val lastActivityResult = androidx.lifecycle.MutableLiveData<androidx.activity.result.ActivityResult>()
    override val launcher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {
        lastActivityResult.value = it
    }

    override fun hideLoading() {
        loadingState = null
        loadingView?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        loadingView = null
    }

    /** The icon of the screen's quit button (back or close). */
    var quitIcon = 0
        private set

    override fun setActionBarQuitIcon(iconRes: Int) {
        quitIcon = iconRes
    }

    override fun startUserJourney() {
        ixrerexViewModel.userJourneyStarted.value = true
    }

    /**
     * The journey goes on with the current credential: a looked-up ID shows the ID-found screen first; a document
     * with several acquire modes offers them (one is taken as chosen); else its scan part starts.
     */
    private fun startCredential() {
        val credential = ixrerexViewModel.credential ?: ixrerexViewModel.credentials.firstOrNull()?.also { ixrerexViewModel.credential = it }
        when {
            (credential as? IxrerexIDCredential)?.lookupResult != null -> show(IDFoundFragment())
            credential is IxrerexDocumentCredential -> credential.availableAcquireModes.singleOrNull()?.let { ixrerexViewModel.selectAcquireMode(it) }
                ?: show(MethodSelectionFragment())
            else -> startScan(credential)
        }
    }

    /** An ID credential without a selection shows the document selection first; else its scan part starts. */
    private fun startScan(credential: com.ixrerex.sdk.credentials.IxrerexCredential?) {
        if (credential is IxrerexIDCredential && (credential.countrySelection as? CountrySelectionHandler)?.currentSelectionModel() == null)
            show(DocumentSelectionFragment())
        else ixrerexViewModel.startScanPart()
    }

    /**
     * Screens follow the running part's steps: its camera, the confirmation or reject of its images, the file it asks for
     * (a document's upload, a digital ID's file), its add-on NFC part, its web page, the activity it needs (unless its screen attaches
     * one); a finished part hands on to its add-on or the next credential; a skipped ID-found screen scans the ID, a
     * consented one goes on with the next credential.
     */
    private fun showScreenFor(step: IxrerexScanStep?) {
        val screen = supportFragmentManager.findFragmentById(android.R.id.content)
        when (step) {
            IxrerexScanStep.SCAN_VIEW -> show(ixrerexViewModel.scanPart()?.scanMode.let {
                if (it == IxrerexScanMode.FACE_MANUAL || it == IxrerexScanMode.IXREREX_LIVENESS || it == IxrerexScanMode.IXREREX_PREMIUM)
                    LivenessScanFragment() else IDScanFragment()
            })
            IxrerexScanStep.CONFIRMATION_VIEW -> show(ConfirmationFragment())
            IxrerexScanStep.REJECT_VIEW -> show(RejectFragment())
            IxrerexScanStep.ATTACH_FILE -> show(if (ixrerexViewModel.credential is IxrerexDocumentCredential) UploadDocumentFragment() else DigitalIdentitySelectionFragment())
            IxrerexScanStep.ADDON_SCAN_PART -> show(NfcScanFragment())
            IxrerexScanStep.DIGITAL_IDENTITY_VIEW -> show(DigitalIdentityFragment())
            IxrerexScanStep.ATTACH_ACTIVITY -> if (screen !is TrustCheckHelpFragment && screen !is NfcScanFragment)
                ixrerexViewModel.scanPart()?.let { IxrerexActivityAttacher(this).attach(it) }
            IxrerexScanStep.CAN_FINISH -> if (ixrerexViewModel.partCanFinish() && ixrerexViewModel.activeScanPart == null) startCredential()
            IxrerexScanStep.NEXT_PART -> if (screen is IDFoundFragment) {
                if (ixrerexViewModel.savedStateHandle.get<Boolean>("currentSelectionSkipped") == true) startScan(ixrerexViewModel.credential)
                else if (ixrerexViewModel.partCanFinish()) startCredential()
            }
            else -> Unit
        }
    }

    private fun show(screen: androidx.fragment.app.Fragment) {
        if (supportFragmentManager.findFragmentById(android.R.id.content)?.javaClass == screen.javaClass) return
        hideLoading()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
    }

    /** Back while the session runs gives it up (the view model ends it); true lets the press go on. */
    fun handleBackPressSdkState(): Boolean {
        if (ixrerexViewModel.result.value != null) return true
        ixrerexViewModel.handleClick()
        return false
    }

    private fun finishWith(result: IxrerexResult) {
        setResult(if (result.isSuccess) RESULT_OK else RESULT_CANCELED, Intent().putExtra(EXTRA_RESULT, result))
        finish()
    }

    companion object {
        const val EXTRA_TOKEN = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_TOKEN"
        const val EXTRA_DATACENTER = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_DATACENTER"
        const val EXTRA_TIMEOUT = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_TIMEOUT"
        const val EXTRA_RESULT = "com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT"

        @JvmStatic
        fun runPendingAction(activity: IxrerexActivity) {
            val action = activity.pendingAction ?: return
            activity.pendingAction = null
            action()
        }
    }
}
