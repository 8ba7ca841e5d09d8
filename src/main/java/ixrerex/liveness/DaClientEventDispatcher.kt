/*
 * Routes client events by name: a server data blob starts building liveness results on the
 * controller's IO scope, pose events are only logged, and every other name is dropped.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.log.LogLevel
import com.ixrerex.liveness.DaClient2
import kotlinx.coroutines.launch

internal class DaClientEventDispatcher(private val controller: LivenessController) {
    operator fun invoke(response: DaClient2.Event) {
        when (response.name) {
            "server_data_blob" -> {
                // Launched rather than run inline, so the blob is processed without blocking the
                // thread that delivered the event.
                controller.scopeProvider.ioScope.launch {
                    LivenessDataBuilder(
                        controller = controller,
                        event = response,
                    ).build()
                }
            }

            "pose" -> {
                Log.v(LogLevel.OFF) { "Ignore pose attribute" }
            }
        }
    }
}
