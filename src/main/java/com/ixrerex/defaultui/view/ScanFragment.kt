package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrerex.defaultui.DefaultUiResources
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import com.ixrerex.core.views.CameraScanView
import ixrerex.core.CameraInterface
import ixrerex.scanui.FallbackCard
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.ProcessingScanState
import ixrerex.scanui.ScanPartSource
import ixrerex.scanui.ScanStateHandler
import ixrerex.scanui.StartCard
import ixrerex.scanui.StateRestorable

/**
 * Base of the camera scan screens (ID, face): the running scan part's steps and updates drive the
 * scan state handler (prompts and animations) and the buttons.
 */
abstract class ScanFragment(val scanStateInterface: StateRestorable) : BaseFragment(), ScanPartSource {

    val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    open val closeButtonResource: Int get() = R.drawable.ixrerex_ic_back_white
    open val helpButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_help
    open val shutterButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_shutter

    /** Window brightness while the screen shows (0 to 1); below 0 keeps the user's. */
    open val requestedScreenBrightness: Float get() = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE

    var helpButton: View? = null
        private set
    private var shutterButton: View? = null
    private var cameraSwitchButton: View? = null
    /** The camera of the running part while it shows. */
    private var cameraView: CameraScanView? = null

    /** The help sheet while it is open. */
    var bottomSheet: BottomSheetDialog? = null
        private set

    override fun getScanPart(): IxrerexScanPart? = ixrerexViewModel.scanPart()

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_scan, container, false)
        view.findViewById<ImageView>(R.id.btn_close)?.apply {
            setImageResource(closeButtonResource)
            setOnClickListener { ixrerexViewModel.handleClick() }
        }
        helpButton = view.findViewById<ImageView>(R.id.btn_help)?.apply {
            setImageResource(helpButtonResource)
            setOnClickListener { showBottomSheetHelp() }
        }
        shutterButton = view.findViewById<ImageView>(R.id.btn_shutter)?.apply {
            setImageResource(shutterButtonResource)
            // The capture request of manual modes: the part's client takes the picture.
            setOnClickListener { (scanPart?.scanPart as? CameraInterface)?.takePicture() }
        }
        cameraSwitchButton = view.findViewById<View>(R.id.btn_switchCamera)?.apply {
            setOnClickListener { cameraView?.cameraManager?.changeCamera() }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (scanStateInterface as? ScanStateHandler)?.apply {
            context = view.context
            promptView = view.findViewById<AppCompatTextView>(R.id.tv_prompt)
            subtitleView = view.findViewById<AppCompatTextView>(R.id.tv_subtitle)
            scanFragment = this@ScanFragment
            animationHandler.init(view, emptyMap())
        }
        savedInstanceState?.let { scanStateInterface.restoreState(it) }
        @Suppress("UNCHECKED_CAST")
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, ScanStateObserver(this, 0) as Observer<IxrerexScanStep?>)
        @Suppress("UNCHECKED_CAST")
        ixrerexViewModel.scanUpdates.observe(viewLifecycleOwner, ScanStateObserver(this, 1) as Observer<Pair<IxrerexScanUpdate, Any?>>)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (scanStateInterface as? ScanStateHandler)?.let { handler ->
            handler.lastScanState?.let { outState.putBundle("lastScanState", it.toBundle()) }
            handler.currentScanState?.let { outState.putBundle("currentScanState", it.toBundle()) }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply { screenBrightness = requestedScreenBrightness }
        }
    }

    override fun onPause() {
        activity?.window?.let { window ->
            window.attributes = window.attributes.apply { screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        bottomSheet?.dismiss()
        bottomSheet = null
        (scanStateInterface as? ScanStateHandler)?.apply {
            animationHandler.destroy()
            promptView = null
            subtitleView = null
            context = null
            scanFragment = null
        }
        cameraView?.detach()
        cameraView = null
        helpButton = null
        shutterButton = null
        cameraSwitchButton = null
        super.onDestroyView()
    }

    private fun onScanStep(scanStep: IxrerexScanStep) {
        when (scanStep) {
            IxrerexScanStep.STARTED -> handleStarted()
            IxrerexScanStep.SCAN_VIEW -> attachCamera()
            IxrerexScanStep.IMAGE_TAKEN -> handleImageTaken()
            IxrerexScanStep.PROCESSING -> handleProcessing()
            IxrerexScanStep.NEXT_PART -> handleNextPart()
            IxrerexScanStep.CONFIRMATION_VIEW -> processingFinished(true)
            IxrerexScanStep.REJECT_VIEW, IxrerexScanStep.CAN_FINISH -> processingFinished(false)
            else -> Unit
        }
    }

    /** The part asks for the camera: a camera view in the screen's scan area shows it and feeds the part's frames. */
    private fun attachCamera() {
        val part = scanPart?.takeIf { it.scanPart is CameraInterface && cameraView == null } ?: return
        val container = view?.findViewById<ViewGroup>(R.id.scanView) ?: return
        cameraView = CameraScanView(container.context).also { container.addView(it); it.attach(part) }
        // The screen may open after the part started: with the camera shown, manual modes get their shutter.
        showAndEnableShutterIfRequired()
    }

    /** The side the running part captures (front when none runs). */
    private val credentialPart: IxrerexCredentialPart
        get() = scanPart?.scanPart?.scanPartModel?.credentialPart ?: IxrerexCredentialPart.FRONT

    /** The scan part runs: the state machine starts on the side the part captures. */
    open fun handleStarted() {
        enableButtons(true)
        val scanMode = scanPart?.scanMode ?: return
        (scanStateInterface as? ScanStateHandler)?.transitionTo(StartCard(credentialPart, scanMode))
    }

    open fun handleImageTaken() {
        enableButtons(false)
    }

    /** While images are analysed, the buttons are off. */
    open fun handleImageAnalysis(enable: Boolean) {
        enableButtons(!enable)
    }

    open fun handleNextPart() {
        enableButtons(true)
    }

    open fun handleLoadingViewVisibility(isVisible: Boolean) {
        enableButtons(!isVisible)
    }

    open fun handleProcessing() {
        enableButtons(false)
        (scanStateInterface as? ScanStateHandler)?.transitionTo(ProcessingScanState)
    }

    open fun processingFinished(showConfirmation: Boolean) {
        enableButtons(false)
    }

    /** The part fell back (e.g. to manual capture): the state machine shows the fallback card. */
    open fun handleFallback(fallbackReason: IxrerexFallbackReason?) {
        (scanStateInterface as? ScanStateHandler)?.transitionTo(FallbackCard(credentialPart))
        showAndEnableShutterIfRequired()
    }

    open fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, data: Any?) {
        when (ixrerexScanUpdate) {
            IxrerexScanUpdate.FALLBACK -> handleFallback(data as? IxrerexFallbackReason)
            IxrerexScanUpdate.IMAGE_ANALYSIS -> handleImageAnalysis(data as? Boolean ?: true)
            else -> Unit
        }
    }

    /** The help sheet shows the running part's help animation. */
    open fun showBottomSheetHelp() {
        val context = context ?: return
        val animationView = IxrerexAnimationView(context)
        scanPart?.scanPart?.getHelpAnimation(animationView)
        bottomSheet = BottomSheetDialog(context).apply {
            setContentView(animationView)
            setOnDismissListener { bottomSheet = null }
            show()
        }
    }

    fun enableButtons(enabled: Boolean) {
        listOf(helpButton, shutterButton, cameraSwitchButton).forEach { it?.isEnabled = enabled }
    }

    fun hideHelpButton(hide: Boolean) {
        helpButton?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun onScanStepChanged(fragment: ScanFragment, scanStep: IxrerexScanStep?) {
            scanStep?.let { fragment.onScanStep(it) }
        }

        @JvmStatic
        fun onScanUpdate(fragment: ScanFragment, update: Pair<IxrerexScanUpdate, Any?>) {
            fragment.handleScanUpdate(update.first, update.second)
        }

        @JvmStatic
        fun onProcessingChanged(fragment: ScanFragment, processing: Boolean) {
            if (processing) fragment.handleProcessing()
        }

        @JvmStatic
        fun onOverlayVisibilityChanged(fragment: ScanFragment, visible: Boolean) {
            fragment.handleLoadingViewVisibility(visible)
        }
    }

    /** Manual capture modes take their picture with the shutter button. */
    fun showAndEnableShutterIfRequired() {
        val manual = scanPart?.scanMode.let { it == IxrerexScanMode.MANUAL || it == IxrerexScanMode.FACE_MANUAL }
        shutterButton?.apply {
            visibility = if (manual) View.VISIBLE else View.GONE
            isEnabled = manual
        }
    }
}
