/*
 * Acts as a LifecycleOwner whose state is moved by launching LifecycleStateDispatcher on mainScope
 * rather than set in place; updateState filters each request against the registry's current state.
 */
package ixrerex.camerax

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.E_2

class CameraLifecycleObserver(val mainScope: CoroutineScope) : LifecycleOwner {

    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    /**
     * A DESTROYED request is dropped while the registry is still INITIALIZED, and every other
     * state is dropped once the registry is DESTROYED.
     */
    fun updateState(state: Lifecycle.State) {
        when (state) {
            Lifecycle.State.DESTROYED -> {
                if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
                    E_2.s(mainScope, null, null, LifecycleStateDispatcher(this, state, null), 3)
                }
            }
            else -> {
                if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
                    E_2.s(mainScope, null, null, LifecycleStateDispatcher(this, state, null), 3)
                }
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry
}
