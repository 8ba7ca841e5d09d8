/*
 * Runs the camera scan screen for ID documents on top of ScanFragment, adding a delayed help
 * tooltip and driving the scan state object. Scanner feedback arrives in handleScanUpdate, and
 * most update types become a detail hint through setState. The captured, finished and tilt steps
 * use transitionTo, which casts scanStateInterface to ScanStateMachine, so any injected handler
 * must also be a ScanStateMachine. The tooltip is armed when scanning starts, when analysis stops
 * or when loading hides. It is cancelled while analysis runs, while loading shows and during
 * processing. The current document and credential sub-part come from saved state keys.
 */
package com.ixrerex.defaultui.view

import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFlashState
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.scanui.AnalyzingDetailState
import ixrerex.scanui.CenterDetailState
import ixrerex.scanui.CapturedScanState
import ixrerex.scanui.DocumentScanPart
import ixrerex.scanui.FinishScanState
import ixrerex.scanui.HoldStraightDetailState
import ixrerex.scanui.IDScanStateHandler
import ixrerex.scanui.performLongClickAfterDelay
import ixrerex.scanui.MoveCloserDetailState
import ixrerex.scanui.NoneDetailState
import ixrerex.scanui.ScanStateMachine
import ixrerex.scanui.StateRestorable
import ixrerex.scanui.TiltCard
import ixrerex.scanui.TiltDetailState
import ixrerex.scanui.TooCloseDetailState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IDScanFragment @JvmOverloads constructor(
    scanStateInterface: StateRestorable = IDScanStateHandler(),
) :
    ScanFragment(scanStateInterface), DocumentScanPart {

    /**
     * Holds the pending delayed long-click; null means no tooltip is armed, which cancelToolTip
     * uses to decide whether to clear anything.
     */
    private var tooltipJob: Job? = null

    override fun getDocument(): IxrerexDocument? {
        return ixrerexViewModel.savedStateHandle.get<IxrerexDocument>("currentDocument")
    }

    override fun getCredentialSubPart(): IxrerexCredentialPart? {
        return ixrerexViewModel.savedStateHandle.get<IxrerexCredentialPart>("currentCredentialSubPart")
    }

    @get:DrawableRes
    override val closeButtonResource: Int get() {
        val credential = ixrerexViewModel.credential
        return if (
            (credential is IxrerexIDCredential || credential is IxrerexDocumentCredential) &&
            (ixrerexViewModel.savedStateHandle.get<Boolean>("currentSelectionSkipped") ?: false) &&
            ixrerexViewModel.controller?.isConsentPreApproved() == true
        ) {
            R.drawable.ixrerex_ic_clear_white
        } else {
            R.drawable.ixrerex_ic_back_white
        }
    }

    private fun cancelToolTip() {
        // The help button's tooltip text is cleared only when a job was actually pending.
        if (tooltipJob != null) {
            tooltipJob?.cancel()
            tooltipJob = null
            helpButton?.tooltipText = null
        }
    }

    private fun setupTooltip() {
        // Skipped when TalkBack is on; a null context yields null rather than true, so setup still
        // proceeds.
        if (context?.let { deviceUtil.isTalkbackEnabled(it) } == true) return

        helpButton?.apply {
            tooltipText = getString(R.string.ixrerex_id_scan_tooltip)
        }

        // Cancelling first keeps repeated calls from stacking several delayed long-clicks.
        tooltipJob?.cancel()
        // Launched in the view lifecycle scope, so the job is cancelled automatically when the
        // view is destroyed.
        tooltipJob = viewLifecycleOwner.lifecycleScope.launch {
            helpButton?.let {
                performLongClickAfterDelay(this@IDScanFragment)
            }
        }
    }

    /**
     * Calls super first, then shows the shutter if needed, and only then arms the tooltip.
     */
    override fun handleStarted() {
        super.handleStarted()
        showAndEnableShutterIfRequired()
        setupTooltip()
    }

    /**
     * Deliberately empty; this screen needs no extra reaction to a captured image.
     */
    override fun handleImageTaken() {
        // no-op
    }

    override fun handleImageAnalysis(enable: Boolean) {
        super.handleImageAnalysis(enable)
        // Enabling analysis removes the tooltip; disabling it arms the tooltip again.
        if (enable) {
            cancelToolTip()
        } else {
            setupTooltip()
        }

    }

    /**
     * Once the base class has moved to the next part, the shutter is shown again and the machine
     * moves to CapturedScanState.
     */
    override fun handleNextPart() {
        super.handleNextPart()
        showAndEnableShutterIfRequired()
        (scanStateInterface as ScanStateMachine).transitionTo(
            CapturedScanState
        )
    }

    override fun handleLoadingViewVisibility(isVisible: Boolean) {
        super.handleLoadingViewVisibility(isVisible)
        if (isVisible) {
            cancelToolTip()
        } else {
            setupTooltip()
        }
    }

    override fun handleProcessing() {
        super.handleProcessing()
        cancelToolTip()
    }

    /**
     * The showConfirmation flag is passed on unchanged, so the finish state decides whether a
     * confirmation appears.
     */
    override fun processingFinished(showConfirmation: Boolean) {
        super.processingFinished(showConfirmation)
        (scanStateInterface as ScanStateMachine).transitionTo(
            FinishScanState(
                showConfirmation
            )
        )
    }

    override fun showBottomSheetHelp() {
        // Clears any scan hint before the help sheet opens.
        scanStateInterface.setState(
            NoneDetailState
        )
        super.showBottomSheetHelp()
    }

    override fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, data: Any?) {
        super.handleScanUpdate(ixrerexScanUpdate, data)
        when (ixrerexScanUpdate) {
            IxrerexScanUpdate.TOO_CLOSE -> scanStateInterface.setState(
                TooCloseDetailState
            )
            IxrerexScanUpdate.MOVE_CLOSER -> scanStateInterface.setState(
                MoveCloserDetailState
            )
            IxrerexScanUpdate.HOLD_STRAIGHT -> scanStateInterface.setState(
                HoldStraightDetailState
            )
            IxrerexScanUpdate.CENTER_ID -> scanStateInterface.setState(
                CenterDetailState
            )
            // data is used as the hold time only if it is a Long. For example, 800L gives
            // TiltDetailState(800), while null or a boxed Int gives the 1500L default.
            IxrerexScanUpdate.HOLD_STILL -> scanStateInterface.setState(
                TiltDetailState(data as? Long ?: 1500L)
            )
            IxrerexScanUpdate.FLASH -> {
                // Only FLASH with ON sets TiltDetailState(0); OFF or missing data leaves the
                // current hint in place.
                val isFlashOn = data as? IxrerexFlashState == IxrerexFlashState.ON
                if (isFlashOn) {
                    scanStateInterface.setState(
                        TiltDetailState(0)
                    )
                }
            }
            IxrerexScanUpdate.IMAGE_ANALYSIS -> scanStateInterface.setState(
                AnalyzingDetailState
            )
            // Ignored unless data is an IxrerexTiltState; unlike the other hints, this one goes
            // through transitionTo.
            IxrerexScanUpdate.TILT -> {
                (data as? IxrerexTiltState)?.let {
                    (scanStateInterface as ScanStateMachine).transitionTo(
                        TiltCard(
                            it
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        // Observers registered with viewLifecycleOwner are removed before super runs, while that
        // owner is still available.
        ixrerexViewModel.scanUpdates.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }
}
