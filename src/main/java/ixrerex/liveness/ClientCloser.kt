package ixrerex.liveness

import com.ixrerex.liveness.DaClient2
import kotlinx.coroutines.delay

// Waits until the client is idle, then detaches the handler and closes it
suspend fun ClientCloser(client: DaClient2?) {
    // A null client skips waiting; the busy check repeats every 50 ms.
    while (client?.isBusy() == true) {
        delay(50)
    }
    client?.apply {
        setEventHandler(null)
        close()
    }
}
