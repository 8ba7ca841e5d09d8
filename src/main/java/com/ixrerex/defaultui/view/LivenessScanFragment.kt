package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.View
import com.google.common.reflect.a_2
import com.ixrerex.defaultui.DefaultUiResources
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import ixrerex.scanui.CenterFaceState
import ixrerex.scanui.FaceTooCloseState
import ixrerex.scanui.HoldStillState
import ixrerex.scanui.LevelEyesAndDeviceState
import ixrerex.scanui.LivenessScanPromptHandler
import ixrerex.scanui.MoveFaceCloserState
import ixrerex.scanui.MoveFaceIntoFrameState
import ixrerex.scanui.NextPositionState
import ixrerex.scanui.StateRestorable
import ixrerex.scanui.TiltFaceDownState
import ixrerex.scanui.TiltFaceLeftState
import ixrerex.scanui.TiltFaceRightState
import ixrerex.scanui.TiltFaceUpState
import kotlinx.coroutines.E_2

class LivenessScanFragment(scanStateInterface: StateRestorable = LivenessScanPromptHandler()) : ScanFragment(scanStateInterface) {

    /**
     * A fallback shows as the current scan part being in FACE_MANUAL mode. No current part counts
     * as no fallback.
     */
    private val fallbackHappened: Boolean get() = ixrerexViewModel.currentScanPart()?.scanMode == IxrerexScanMode.FACE_MANUAL

    override val closeButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_back_dark
    override val helpButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_help
    override val shutterButtonResource: Int get() = DefaultUiResources.drawable.ixrerex_ic_shutter
    /**
     * 1f is the top of the 0 to 1 brightness scale.
     */
    override val requestedScreenBrightness: Float get() = 1f

    override fun handleFallback(fallbackReason: IxrerexFallbackReason?) {
        // Buttons and help are made available before super handles the fallback.
        enableButtons(true)
        hideHelpButton(false)
        super.handleFallback(fallbackReason)
    }

    override fun handleProcessing() {
        super.handleProcessing()

        E_2.s(a_2.v(this), null, null, LivenessLoadingCoroutine(this, null), 3)
    }

    override fun handleScanUpdate(ixrerexScanUpdate: IxrerexScanUpdate, data: Any?) {
        // Super handles the update first. Face-position updates then pick the matching prompt
        // state, and any other update leaves the prompt unchanged.
        super.handleScanUpdate(ixrerexScanUpdate, data)
        when (ixrerexScanUpdate) {
            IxrerexScanUpdate.MOVE_FACE_INTO_FRAME -> scanStateInterface.setState(MoveFaceIntoFrameState)
            IxrerexScanUpdate.CENTER_FACE -> scanStateInterface.setState(CenterFaceState)
            IxrerexScanUpdate.LEVEL_EYES_AND_DEVICE -> scanStateInterface.setState(LevelEyesAndDeviceState)
            IxrerexScanUpdate.TILT_FACE_UP -> scanStateInterface.setState(TiltFaceUpState)
            IxrerexScanUpdate.TILT_FACE_DOWN -> scanStateInterface.setState(TiltFaceDownState)
            IxrerexScanUpdate.TILT_FACE_LEFT -> scanStateInterface.setState(TiltFaceLeftState)
            IxrerexScanUpdate.TILT_FACE_RIGHT -> scanStateInterface.setState(TiltFaceRightState)
            IxrerexScanUpdate.FACE_TOO_CLOSE -> scanStateInterface.setState(FaceTooCloseState)
            IxrerexScanUpdate.MOVE_FACE_CLOSER -> scanStateInterface.setState(MoveFaceCloserState)
            IxrerexScanUpdate.HOLD_STILL -> scanStateInterface.setState(HoldStillState)
            IxrerexScanUpdate.NEXT_POSITION -> scanStateInterface.setState(NextPositionState)
            else -> {}
        }
    }

    override fun handleStarted() {
        super.handleStarted()

        callback?.hideLoading()

        // Buttons and help are only offered after a manual fallback. Otherwise buttons stay
        // disabled and help hidden.
        enableButtons(fallbackHappened)
        hideHelpButton(!fallbackHappened)

        showAndEnableShutterIfRequired()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Help is hidden from view creation onward unless the scan part is already in manual mode.
        hideHelpButton(!fallbackHappened)
    }
}
