/*
 * Copies each lifecycle event of the observed owner into sessionState and keeps the last
 * navigation event, so the collector in launchCustomTab sees both values together.
 */
package ixrerex.digitalidentity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixrerex.commons.log.Log

internal class LifecycleStateObserver(private val manager: ChromeCustomTabManager): LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Log.d("ChromeCustomTabManager", "Lifecycle Event: $event")
        manager.sessionState.value =
            SessionState(
                navigationEvent = manager.sessionState.value.navigationEvent,
                lifecycleEvent = event
            )
    }
}
