/*
 * A face liveness scan fragment that turns SDK scan updates into prompt states on its
 * StateRestorable, which defaults to a LivenessScanPromptHandler. Whether a fallback happened is
 * worked out on each read from the current scan part's mode. FACE_MANUAL enables the buttons and
 * shows help, and any other mode disables the buttons and hides help. Processing starts a loading
 * coroutine in the fragment's lifecycle scope, and the screen requests full brightness.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ixrerex.defaultui.DefaultUiResources
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.scanui.KeepCentered
import ixrerex.scanui.MoveAway
import ixrerex.scanui.KeepStill
import ixrerex.scanui.KeepUpright
import ixrerex.scanui.LivenessScanPromptHandler
import ixrerex.scanui.TooFar
import ixrerex.scanui.NoTarget
import ixrerex.scanui.SuccessAnotherScan
import ixrerex.scanui.StateRestorable
import ixrerex.scanui.TiltDown
import ixrerex.scanui.TiltLeft
import ixrerex.scanui.TiltRight
import ixrerex.scanui.TiltUp
import kotlinx.coroutines.launch

class LivenessScanFragment(scanStateInterface: StateRestorable = LivenessScanPromptHandler()) : ScanFragment(scanStateInterface) {

    /**
     * Recomputed on every read, so it follows the current scan part; a null scan part gives false.
     */
    private val fallbackHappened: Boolean get() = ixrerexViewModel.scanPart()?.scanMode == IxrerexScanMode.FACE_MANUAL

    override val closeButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_back_dark
    override val helpButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_help
    override val shutterButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_shutter
    /**
     * 1f is the top of the 0 to 1 brightness range.
     */
    override val requestedScreenBrightness: Float get() = 1f

    override fun handleFallback(fallbackReason: IxrerexFallbackReason?) {
        // A fallback always enables the buttons and shows help before the base handling runs.
        enableButtons(true)
        hideHelpButton(false)
        super.handleFallback(fallbackReason)
    }

    override fun handleProcessing() {
        super.handleProcessing()

        // The loading coroutine is tied to the fragment lifecycle and is cancelled with it.
        lifecycleScope.launch { LivenessLoadingCoroutine(this@LivenessScanFragment)() }
    }

    override fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, data: Any?) {
        // The base class handles the update first. Only the listed updates change the prompt, and
        // any other update leaves the current prompt as it is.
        super.handleScanUpdate(ixrerexScanUpdate, data)
        when (ixrerexScanUpdate) {
            IxrerexScanUpdate.MOVE_FACE_INTO_FRAME -> scanStateInterface.setState(NoTarget)
            IxrerexScanUpdate.CENTER_FACE -> scanStateInterface.setState(KeepCentered)
            IxrerexScanUpdate.LEVEL_EYES_AND_DEVICE -> scanStateInterface.setState(KeepUpright)
            IxrerexScanUpdate.TILT_FACE_UP -> scanStateInterface.setState(TiltUp)
            IxrerexScanUpdate.TILT_FACE_DOWN -> scanStateInterface.setState(TiltDown)
            IxrerexScanUpdate.TILT_FACE_LEFT -> scanStateInterface.setState(TiltLeft)
            IxrerexScanUpdate.TILT_FACE_RIGHT -> scanStateInterface.setState(TiltRight)
            IxrerexScanUpdate.FACE_TOO_CLOSE -> scanStateInterface.setState(MoveAway)
            IxrerexScanUpdate.MOVE_FACE_CLOSER -> scanStateInterface.setState(TooFar)
            IxrerexScanUpdate.HOLD_STILL -> scanStateInterface.setState(KeepStill)
            IxrerexScanUpdate.NEXT_POSITION -> scanStateInterface.setState(SuccessAnotherScan)
            else -> {}
        }
    }

    override fun handleStarted() {
        super.handleStarted()

        // callback may be null, in which case no loading is hidden.
        callback?.hideLoading()

        // For example, in FACE_MANUAL mode the buttons are enabled and help is shown; in any other
        // mode the buttons are disabled and help is hidden.
        enableButtons(fallbackHappened)
        hideHelpButton(!fallbackHappened)

        showAndEnableShutterIfRequired()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The help rule is also applied at view creation, so the help button matches the mode
        // before the scan starts.
        hideHelpButton(!fallbackHappened)
    }
}
