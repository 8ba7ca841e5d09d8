/*
 * Records each Custom Tab navigation event in sessionState and keeps the last lifecycle event, but
 * only while engagement signals are unavailable.
 */
package ixrerex.digitalidentity

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import com.ixrerex.commons.log.Log

internal class NavigationEventCallback(private val manager: ChromeCustomTabManager): CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        Log.d(
            "ChromeCustomTabManager",
            "onNavigationEvent: $navigationEvent"
        )
        // With engagement signals on, sessionState stays unchanged and EngagementSignalsCallback
        // alone ends the session.
        if (!manager.engagementSignalsAvailable) {
            manager.sessionState.value =
                SessionState(
                    navigationEvent = navigationEvent,
                    lifecycleEvent = manager.sessionState.value.lifecycleEvent
                )
        }
    }
}
