package com.ixrerex.core.processor.alignment

import com.ixrerex.core.processor.ProcessorState

/** Where the document lies in the frame, as the alignment check sees it. */
sealed interface AlignmentProcessorState : ProcessorState {
    data object Valid : AlignmentProcessorState
    data object Invalid : AlignmentProcessorState
    data object CenterId : AlignmentProcessorState
    data object TooClose : AlignmentProcessorState
    data object MoveCloser : AlignmentProcessorState
    data object HoldStraight : AlignmentProcessorState
}
