/*
 * Adds a processor state that carries the CaptureSettings the challenge processor wants applied.
 */
package com.ixrerex.core.processor.challenge

import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.core.processor.ProcessorState

sealed interface CameraChallengeProcessorState : ProcessorState {
    data class ApplyCaptureSettings(val settings: CaptureSettings) : CameraChallengeProcessorState
}
