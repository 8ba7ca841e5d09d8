package com.ixrerex.core.extraction.docfinder.processor.tilted

import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.sdk.enums.IxrerexFlashState

/** States of the tilted-capture step besides the common ones. */
sealed interface TiltedProcessorState : ProcessorState {
    /** The camera should switch the flash to [requestedState] for the next tilted image. */
    data class Flash(val requestedState: IxrerexFlashState) : TiltedProcessorState

    /** The user should tilt the document from [currentAngle] to [targetAngle] degrees. */
    data class Tilt(val currentAngle: Int, val targetAngle: Int) : TiltedProcessorState

    /** The processor needs the corners of the flat document; the caller processes again with them. */
    data object ReferenceCorners : TiltedProcessorState
}
