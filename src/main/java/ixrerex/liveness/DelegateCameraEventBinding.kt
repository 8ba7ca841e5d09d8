/*
 * Function object that lets a DelegateCameraData be passed anywhere a plain (DaClient2.Event) ->
 * Unit callback is expected.
 */
package ixrerex.liveness

import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.DelegateCameraData

/**
 * Forwards camera events to [DelegateCameraData.handleEvent].
 */
internal class DelegateCameraEventBinding(
    private val data: DelegateCameraData
) : (DaClient2.Event) -> Unit {

    override fun invoke(event: DaClient2.Event) {
        data.handleEvent(event)
    }
}
