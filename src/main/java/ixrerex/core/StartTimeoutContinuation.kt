/*
 * Waits for the configured start loading time, then tells the controller that loading timed out;
 * cancelling the coroutine during the wait stops the callback.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.models.SettingsModel
import kotlinx.coroutines.delay

internal class StartTimeoutContinuation(private val controller: Controller) {

    suspend fun start() {
        // delay reads this value as milliseconds; zero or a negative value makes it return at
        // once.
        val timeout = controller.dataManager[SettingsModel::class.java].startMaxLoadingTime
        delay(timeout)
        controller.onStartLoadingTimeout()
    }

}
