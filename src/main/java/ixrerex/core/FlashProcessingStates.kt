package ixrerex.core

import com.ixrerex.core.processor.ProcessorState

/** Flash processor waits for the brightness jump after switching the flash. */
object ColorSpikeDetectionState : ProcessorState

/** Flash processor waits for the exposure (lux) to settle after metering. */
object LuxStabilizationState : ProcessorState
