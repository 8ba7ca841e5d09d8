/*
 * Wraps a BackendManager as a no-argument function returning its determineKeyPinning result on
 * each call.
 */
package ixrerex.core

import com.ixrerex.core.api.BackendManager

/**
 * Bound reference to [BackendManager.determineKeyPinning].
 */
class DetermineKeyPinningFunction(private val manager: BackendManager) : () -> Boolean {

    override fun invoke(): Boolean = manager.determineKeyPinning()
}
