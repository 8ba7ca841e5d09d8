/*
 * Exposes Camera1Manager's hasHighResolutionSupport as a () -> Boolean; it holds no state, because
 * reads and writes go to the manager.
 */
package ixrerex.core

import com.ixrerex.commons.camera.Camera1Manager

internal class HighResolutionSupportRef(private val receiver: Camera1Manager) : () -> Boolean {
    override fun invoke(): Boolean = hasHighResolutionSupport

    var hasHighResolutionSupport: Boolean
        get() = receiver.hasHighResolutionSupport
        set(value) {
            receiver.hasHighResolutionSupport = value
        }
}
