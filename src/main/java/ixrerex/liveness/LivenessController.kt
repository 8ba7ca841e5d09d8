/*
 * Drives a liveness check through two objects: a DaClient2 that receives camera frames and motion
 * sensor events, and a LivenessSession whose LivenessUX is told each frame's display time. start
 * resets everything, then a retry coroutine on the main scope builds the sensors, the client and
 * the session in that order through startLivenessSession. Every shown read or replacement of the
 * client or the session happens under that object's own lock, so frame and sensor calls skip
 * whichever one is null or closed. Guidance updates are timed per state in an
 * ExtractionStateTracker and then forwarded to the processor. onFinishRun either stops or resets
 * the run.
 */
package ixrerex.liveness

import android.content.Context
import android.graphics.Color
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.environment.loadDaClientLib
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.sensors.LIGHT_SENSOR_DEFAULT_VALUE
import com.ixrerex.core.sensors.SensorInterface
import com.ixrerex.core.sensors.SensorConfig
import com.ixrerex.core.sensors.SensorProxy
import com.ixrerex.core.sensors.SensorType
import com.ixrerex.core.sensors.getSensorFactory
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.Pair

internal class LivenessController(
    internal val scopeProvider: ScopeProviderInterface
) : LivenessUX.RunHandler {

    init {
        LivenessDefaults()
    }

    // ---- fields ----

    internal var daClient: DaClient2? = null
    internal var session: LivenessSession? = null
    /**
     * Set by start. isRunning checks isInitialized before using it because the field is empty
     * until the first start.
     */
    internal lateinit var livenessProcessorCallback: LivenessProcessorCallback
    internal var config: LivenessProcessorConfig? = null
    private var sensors: SensorProxy? = null
    /**
     * Read by buildUpdateState under distanceLevelLock to build the meta info for the shot.
     */
    internal var actualDistanceLevel: DistanceLevel = DistanceLevel.INITIAL

    internal val distanceLevelLock = Any()
    internal val daClientLock = Any()
    internal val sessionLock = Any()

    /**
     * Attached to each DaClient2 in startLivenessSession and sent out together with the client in
     * the attachClient update.
     */
    internal val eventForwarder = LivenessEventHandler2(
        NativeEventForwarder(this),
        DaClientEventDispatcher(this)
    )

    /**
     * Attached to each LivenessUX created for a session.
     */
    internal val eventDispatcher = LivenessEventHandler(
        NativeEventToDaClientForwarder(this),
        LivenessUxEventHandler(this)
    )

    /**
     * Holds the current guidance state, the time it started and the summed time per state.
     * onExtractionUpdate locks on the tracker object itself.
     */
    private val colorTracker = ExtractionStateTracker()
    private val colorStats: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    // Camera connection data per frame timestamp, matched to the liveness frames of the data blob.
    internal val colorDurations = ConcurrentHashMap<Long, CameraConnectionData>()

    // ---- public API ----

    fun start(livenessProcessorCallback: LivenessProcessorCallback, livenessProcessorConfig: LivenessProcessorConfig) {
        // Tears down any earlier run first, so a second start does not leave the old client,
        // session or sensors running.
        reset()
        this.livenessProcessorCallback = livenessProcessorCallback
        this.config = livenessProcessorConfig
        Log.i("DefaultDaClient", "Starting ${LivenessCheck::class.simpleName}")
        // Sends the initial overlay width before any client exists.
        resetOverlay(DistanceLevel.INITIAL)

        // Setup and its retries run later on the main scope. start returns before the client or
        // session exists, so isRunning stays false until both are stored.
        scopeProvider.mainScope.launch {
            StartLivenessRetryCoroutine(
                livenessProcessorCallback,
                this@LivenessController,
                livenessProcessorConfig
            ).run()
        }
    }

    /**
     * True only when start has set a callback and a config, the client is open and the session's
     * UX is open. Each check takes its own lock, one after the other.
     */
    fun isRunning(): Boolean {
        if (!::livenessProcessorCallback.isInitialized || config == null) return false
        val hasClient = synchronized(daClientLock) { daClient?.isClosed?.not() == true }
        if (!hasClient) return false
        return synchronized(sessionLock) { session?.livenessUX?.isClosed?.not() == true }
    }

    /**
     * Stops the sensors, then the session, then the client, and clears the config and the
     * per-state timings. isRunning returns false afterwards because config is null.
     */
    fun reset() {
        sensors?.stop()
        stopSession()
        stopDaClient()
        config = null
        colorTracker.reset()
        colorStats.clear()
    }

    fun stopDaClient() {
        synchronized(daClientLock) {
            // Stops the client, detaches its handler and closes it, in that order, then drops the
            // reference. daClientLock is held throughout, so sendFrame and sensor events see
            // either the open client or none.
            daClient?.run {
                stop()
                setEventHandler(null)
                close()
            }
            daClient = null
        }
    }

    fun stopSession() {
        synchronized(sessionLock) {
            // The UX handler is detached before closing. The field is set to null even when it was
            // already null.
            session?.run {
                livenessUX.setEventHandler(null)
                close()
            }
            session = null
        }
    }

    /**
     * With an error, the error is reported to the processor first and the run is then stopped.
     * Without one, the controller is reset through ResetLivenessCoroutine.
     */
    override fun onFinishRun(e: Exception?) {
        Log.logThreadInfoWithMessage("onFinishRun: Exception=${e?.message}", "DefaultDaClient")
        if (e != null) {
            LivenessErrorReference(livenessProcessorCallback.processor).invoke(e)
            scopeProvider.mainScope.launch {
                StopLivenessCoroutine(this@LivenessController).run()
            }
        } else {
            scopeProvider.mainScope.launch {
                ResetLivenessCoroutine(this@LivenessController).run()
            }
        }
    }

    /**
     * A camera frame for the running session: its display time to the session, the picture with its camera values to the
     * client (uptime milliseconds, as the sensor events), and its camera connection data kept under that time.
     */
    fun sendFrame(frame: Frame) {
        val timestamp = SystemClock.uptimeMillis()
        synchronized(sessionLock) {
            // The session takes nanoseconds, so the millisecond time is multiplied by 1_000_000;
            // for example, 5_000 ms becomes 5_000_000_000 ns. This step runs even when there is no
            // client.
            session?.livenessUX?.takeIf { !it.isClosed }?.onBeforeFrame(timestamp * 1_000_000, false)
        }
        synchronized(daClientLock) {
            // With no open client the method returns here, releasing the lock, and the frame's
            // camera connection data is not kept.
            val client = daClient?.takeIf { !it.isClosed } ?: return
            frame.metadata.cameraConnectionData?.let { colorDurations[timestamp] = it }
            // The lux passed is the default light value, so buildCameraMetadata adds no lux entry
            // for frames.
            client.sendFrameNV21(timestamp, frame.byteArray, frame.metadata.size.width, frame.metadata.size.height, frame.metadata.rotation,
                LivenessMapper.buildCameraMetadata(frame.metadata, LIGHT_SENSOR_DEFAULT_VALUE[0]))
        }
    }

    fun startSensors(context: Context, model: TimeModel) {
        // A permission result of 0 is PERMISSION_GRANTED. Speed 0 matches
        // SensorManager.SENSOR_DELAY_FASTEST and 3 matches SENSOR_DELAY_NORMAL.
        val speed = if (context.checkSelfPermission("android.permission.HIGH_SAMPLING_RATE_SENSORS") == 0) 0 else 3
        // Stops the earlier proxy before replacing it, so the old one is not left running.
        sensors?.stop()
        val proxy = SensorProxy { createSensorList(model, speed, it) }
        // Only accelerometer and gyroscope events are forwarded to the client. The light sensor
        // built by createSensorList gets no callback here.
        proxy.setCallback(listOf(SensorType.LINEAR_ACCELEROMETER, SensorType.GYROSCOPE)) { event ->
            sendSensorEvent(this, event)
        }
        proxy.start(context)
        sensors = proxy
    }

    /**
     * Each mapped guidance state closes the timing of the one before it. For example, entering
     * state A at 1_000 ms and leaving it at 1_600 ms, with 200 ms already summed, stores 800 ms
     * for A. States outside the mapping leave the tracker unchanged but are still published.
     */
    fun onExtractionUpdate(updateState: ExtractionUpdateInterface<*>) {
        synchronized(colorTracker) {
            val msg = updateState.state
            if (msg != null) {
                val direction = when (msg) {
                    LivenessUpdateState.moveFaceIntoFrame -> "noFace"
                    LivenessUpdateState.centerFace -> "centerFace"
                    LivenessUpdateState.faceTooClose -> "faceTooClose"
                    LivenessUpdateState.moveFaceCloser -> "moveFaceCloser"
                    LivenessUpdateState.levelEyesAndDevice -> "levelEyesAndDevice"
                    LivenessUpdateState.faceTiltUp -> "tiltFaceUp"
                    LivenessUpdateState.faceTiltDown -> "tiltFaceDown"
                    LivenessUpdateState.faceTiltLeft -> "tiltFaceLeft"
                    LivenessUpdateState.faceTiltRight -> "tiltFaceRight"
                    ExtractionUpdateState.holdStill -> "holdStill"
                    else -> null
                }
                if (direction != null) {
                    val delta = System.currentTimeMillis()
                    val current = colorTracker.currentState
                    // The first mapped state has no predecessor and no start time, so nothing is
                    // summed until a second mapped state arrives.
                    if (current != null) {
                        // Add the time spent in the previous state to its accumulated duration
                        val previous = colorTracker.extractionDurations[current] ?: 0L
                        val last = colorTracker.lastTimestamp
                        if (last != null) {
                            colorTracker.extractionDurations[current] = delta - last + previous
                        }
                    }
                    colorTracker.lastTimestamp = delta
                    colorTracker.currentState = direction
                }
            }
        }
        // Publishing happens outside the tracker lock.
        PublishUpdateFunction(livenessProcessorCallback.processor).invoke(updateState)
    }

    fun applyColorUpdate(s: String) {
        // Expects three comma-separated channels in the range 0..1. A part that is not a number
        // makes toFloat throw NumberFormatException.
        val parts = s.split(",").map { it.toFloat() }
        // Any -1 channel, or a count other than three, gives color 0. For "0.5,1,0" the channels
        // scale to 127, 255 and 0, since toInt drops the fraction of 127.5.
        val result = if (parts.size == 3 && !parts.contains(-1.0f)) {
            Color.rgb((parts[0] * 255).toInt(), (parts[1] * 255).toInt(), (parts[2] * 255).toInt())
        } else 0

        Log.d("Converted color $s -> ${"#%08X".format(result)}")

        // The color carries a callback that confirms the change to the session, but only when
        // phase lock is enabled.
        val tmp = PhotinusColor(result) { confirmColorChange(this) }
        onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.updateColor, tmp))
    }

    /**
     * Reads actualDistanceLevel under distanceLevelLock and packs it, with the tracker's meta
     * info, into a shotTaken update.
     */
    fun buildUpdateState(): ExtractionUpdateInterface<*> {
        synchronized(distanceLevelLock) {
            return ExtractionUpdateInterface.build(
                ExtractionUpdateState.shotTaken,
                null,
                colorTracker.buildMetaInfo(actualDistanceLevel)
            )
        }
    }

    fun resetOverlay(distance: DistanceLevel) {
        // Overlay width depends on the declaration position of the distance level
        val value = when (distance.ordinal) {
            // Ordinal 0 gives 0.7125, ordinal 2 gives 0.625, and every other ordinal, including 1,
            // gives 0.8.
            0 -> 0.7125f
            2 -> 0.625f
            else -> 0.8f
        }
        onExtractionUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.resetOverlay, value))
    }

    companion object {
        /**
         * The light sensor always samples at SENSOR_DELAY_NORMAL. The two motion sensors use the
         * speed chosen in startSensors.
         */
        fun createSensorList(model: TimeModel, speed: Int, sensors: MutableList<SensorInterface>) {
            val conf = SensorConfig(model, speed)
            sensors.add(getSensorFactory().getSensor(SensorType.LINEAR_ACCELEROMETER, conf))
            sensors.add(getSensorFactory().getSensor(SensorType.GYROSCOPE, conf))
            sensors.add(
                getSensorFactory().getSensor(SensorType.LIGHT, SensorConfig(model, SensorManager.SENSOR_DELAY_NORMAL))
            )
        }

        fun sendSensorEvent(controller: LivenessController, event: SensorEvent) {
            // Read under daClientLock. While daClient is null or closed, the event is dropped.
            synchronized(controller.daClientLock) {
                // Uses the same uptime-millisecond clock as sendFrame, so frames and sensor events
                // share one time base.
                controller.daClient?.takeIf { !it.isClosed }?.sendSensorEvent(SystemClock.uptimeMillis(), event)
            }
        }

        fun confirmColorChange(controller: LivenessController) {
            // The confirmation is skipped when phase lock is off, or when there is no config after
            // a reset.
            if (controller.config?.livenessSettingsModel?.photinusPhaseLock == true) {
                synchronized(controller.sessionLock) {
                    controller.session?.livenessUX?.confirmColorChange()
                }
            }
        }

        /**
         * Order is sensors, native library, client, then session. Only DecryptionFailed is caught
         * here: it is recorded, both objects are torn down and the error is reported. Because it
         * is not rethrown, the retry loop treats the attempt as a success and stops. Any other
         * exception propagates to StartLivenessRetryCoroutine for another attempt.
         */
        fun startLivenessSession(
            controller: LivenessController,
            config: LivenessProcessorConfig,
            callback: LivenessProcessorCallback
        ) {
            try {
                controller.startSensors(config.context, config.timeModel)
                Environment.loadDaClientLib(config.context, true)

                synchronized(controller.daClientLock) {
                    // Any mode other than IXREREX_PREMIUM maps to "standard".
                    val scanMode = if (config.scanMode === ScanMode.IXREREX_PREMIUM) "premium" else "standard"
                    val cfg = DaClient2.Config(
                        scanMode,
                        config.assets,
                        config.livenessSettingsModel.configOverride
                    )
                    val client = DaClient2.create(cfg)
                    // A failed start detaches the handler and closes the client before rethrowing,
                    // so a half-started client is never stored. If create returns null, the field
                    // becomes null and the attachClient update carries null.
                    client?.run {
                        setEventHandler(controller.eventForwarder)
                        try {
                            start()
                        } catch (e: Exception) {
                            setEventHandler(null)
                            close()
                            throw e
                        }
                    }
                    controller.daClient = client
                    controller.onExtractionUpdate(
                        ExtractionUpdateInterface.build(
                            LivenessUpdateState.attachClient,
                            Pair(controller.daClient, controller.eventForwarder)
                        )
                    )
                }

                synchronized(controller.sessionLock) {
                    // The session is built only after the client is stored, and it is started
                    // before it is assigned to the field.
                    val configs = LivenessMapper.buildConfigurations(config)
                    val ux = LivenessUX.create(configs)
                    val handler = LivenessSession(ux)
                    ux.setEventHandler(controller.eventDispatcher)
                    handler.start(controller.scopeProvider, controller)
                    controller.session = handler
                }

            } catch (e: CDNModelException.DecryptionFailed) {
                Analytics.add(MobileEvents.misc("livenessAssetsDecryptionFailed"))
                controller.stopDaClient()
                controller.stopSession()
                LivenessErrorReference(callback.processor).invoke(e)
            }
        }
    }
}
