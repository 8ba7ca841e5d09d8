/*
 * Collects liveness statistics from DA client events and runs a background polling job. start and
 * stop hold clientLock while they send start and end events, cancel any running job and report the
 * current sequence number. start then launches a CameraDataPoller on the background scope.
 * saveEvent holds resultLock while it turns each status event into CameraStatistics entries in one
 * shared result. init must set the scope provider before start, or no job is launched.
 */
package com.ixrerex.liveness

import android.content.Context
import android.os.SystemClock
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataInterface
import com.ixrerex.core.camera.CameraDataResult
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.forEach
import ixrerex.liveness.CameraDataPoller
import ixrerex.liveness.DaClientEventSender
import ixrerex.liveness.LivenessRequestBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

internal abstract class CameraData : CameraDataInterface {

    var scopeProvider: ScopeProviderInterface? = null

    var daClient: DaClient2? = null

    private var job: Job? = null
    val clientLock = Any()

    private val resultLock = Any()

    private var sequenceNumber = 0
    private val result = CameraDataResult()
    /**
     * Returns the shared result instance, not a copy; the lock guards only the fetch of the
     * reference.
     */
    override fun getResult() = synchronized(resultLock) { result }

    /**
     * This is open so subclasses can supply another clock, and every event sent from here is
     * stamped with it.
     */
    open fun getTimestamp(): Long = SystemClock.uptimeMillis()

    override fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface) {
        this.scopeProvider = scopeProvider
    }

    override fun sendFrame(frame: Frame) = Unit

    override fun destroy() {
        scopeProvider = null
        daClient = null
    }

    override fun start() {
        synchronized(clientLock) {
            daClient?.let {
                DaClientEventSender.sendEventSafely(it, "camera_liveness_start", emptyArray(), getTimestamp())
            }

            // Cancels a job left from an earlier start, so restarting does not leave the old
            // poller running.
            job?.takeIf { it.isActive }?.cancel(null)
            reportStatus()
            // The job stays null when no scope provider is set, for example after destroy.
            job = scopeProvider?.backgroundScope?.launch { CameraDataPoller(this@CameraData).poll(this) }
        }
    }

    override fun stop() {
        synchronized(clientLock) {
            job?.takeIf { it.isActive }?.cancel(null)
            reportStatus()
            daClient?.apply {
                DaClientEventSender.sendEventSafely(this, "camera_liveness_end", emptyArray(), getTimestamp())
            }
        }
    }

    /**
     * Reports the last sequence number stored by saveEvent, or 0 before any event. Re-entering
     * clientLock from start or stop works because JVM monitors are reentrant.
     */
    internal fun reportStatus() {
        synchronized(clientLock) {
            daClient?.apply {
                DaClientEventSender.sendEventSafely(
                        this, "camera_liveness_req_status",
                        arrayOf("start_sn" to sequenceNumber.toString()),
                        getTimestamp()
                )
            }
        }
    }

    fun saveEvent(event: DaClient2.Event) {
        synchronized(resultLock) {
            val payload = (event[LivenessRequestBuilder.payload] as? String) ?: ""
            // A missing or non-string flag gives false; only a case-insensitive "true" gives true.
            val flag = (event[LivenessRequestBuilder.flag] as? String).toBoolean()
            sequenceNumber = (event[LivenessRequestBuilder.sequence] as? String)?.toInt() ?: 0

            // For example, flag "true" with a statistics array of two objects adds two entries. A
            // missing payload or a false flag adds one entry with the sequence number, a zero
            // count and zero times.
            if (payload.isNotEmpty() && flag) {
                JSONObject(payload).getJSONArray(LivenessRequestBuilder.statistics).forEach { json: JSONObject -> a(this, event, flag, json) }
            } else {
                result.addStatistics(CameraStatistics(sequenceNumber, event.timestamp, null, flag, 0, 0L, 0L))
            }
        }
    }

    companion object {
        /** One statistics entry of a flagged event payload. */
        @JvmStatic
        fun a(cameraData: CameraData, event: DaClient2.Event, flag: Boolean, json: JSONObject): Any? {
            // Builds one entry for each statistics object; any key missing from that object
            // becomes 0 through the opt getters.
            cameraData.result.addStatistics(
                    CameraStatistics(json.optInt(LivenessRequestBuilder.id),
                                     event.timestamp,
                                     null,
                                     flag,
                                     json.optInt(LivenessRequestBuilder.count),
                                     json.optLong(LivenessRequestBuilder.startTime),
                                     json.optLong(LivenessRequestBuilder.endTime))
            )
            return Unit
        }
    }
}
