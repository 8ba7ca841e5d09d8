/*
 * Adds a processor state that asks for the flash to be set to the given state.
 */
package com.ixrerex.core.processor.flash

import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.sdk.enums.IxrerexFlashState

internal interface FlashProcessorState {
	data class Flash(val requestedState: IxrerexFlashState) : ProcessorState
}
