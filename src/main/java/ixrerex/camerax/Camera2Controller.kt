/*
 * Applies capture settings to a CameraX camera through Camera2 request keys. The init block
 * unwraps the camera's characteristics and request control. The apply methods fill a request
 * builder, and its options are then copied into requestControl at OPTIONAL priority. applySettings
 * is the main path: at FULL or LEVEL_3 hardware it sets manual exposure, color correction and
 * focus distance, and at lower levels it falls back to exposure compensation and preset AWB modes.
 * The baseline values captureParams and exposureCompensation are captured only when
 * settings.startChallenge is true, so a challenge-start call must come before any level that
 * reuses them. torchEnabled is written asynchronously once a torch request completes.
 */
package ixrerex.camerax

import android.graphics.PointF
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.ColorSpaceTransform
import android.util.Range
import android.util.Rational
import androidx.camera.camera2.internal.B_2
import androidx.camera.camera2.internal.compat.i_2
import androidx.camera.camera2.internal.l
import androidx.camera.core.impl.a0_2
import androidx.camera.core.impl.b0_2
import androidx.camera.core.impl.v0_2
import androidx.camera.core.impl.z0_2
import com.google.common.util.concurrent.ListenableFuture
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.commons.log.Log
import com.ixrerex.core.enums.FlashState
import java.util.concurrent.Executor
import t.b_2
import y.c
import y.d_2
import y.g_2
import z.G_2
import z.m0_2
import z.m_2
import z.t_2

class Camera2Controller(val camera: m_2) : CameraController {

    /**
     * Taken from the unwrapped B_2 in init and queried with CameraCharacteristics keys by the
     * capability checks below.
     */
    val cameraCharacteristics: d_2
    /**
     * Receives the built options in applySettings and setAeAwbLock; both hold its field e as the
     * lock while they reassign and fill its field f.
     */
    val requestControl: c
    /**
     * Set from the camera's reported torch state after a request completes, not from the requested
     * value; forced to false when enableTorch2 finds j() false.
     */
    var torchEnabled = false
    /**
     * Compensation index captured at challenge start; on lower hardware levels, the AUTO and
     * DEFAULT exposure levels reapply it.
     */
    var exposureCompensation = 0
    /**
     * Baseline replaced at challenge start; until then, the manual paths use its zero shutter
     * speed, zero ISO and zero lens distance.
     */
    var captureParams: CaptureParams = CaptureParams(
        0,
        0,
        0f,
        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
        0f,
        null,
        null,
        FlashState.UNAVAILABLE
    )
    /**
     * Last settings passed to applySettings, compared with equals to skip repeated calls.
     */
    var captureSettings: CaptureSettings = CaptureSettings()

    companion object {

        // Picks a preset AWB mode for devices without manual color correction: each tinted
        // WhiteBalance value maps to a fixed slot in the mode list, wrapped by the list size. With
        // three presets, for example, BLUE reads slot 4 % 3 = 1 and GREEN reads 2 % 3 = 2, so
        // several values share a preset on short lists. DEFAULT and AUTO request AUTO.
        fun selectAwbMode(
            cameraCharacteristics: d_2,
            requestBuilder: g_2,
            whiteBalance: WhiteBalance
        ) {
            val modes = cameraCharacteristics.a(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)
            // When the device reports no modes, or only AUTO and OFF, the list is just AUTO.
            val availableModes = modes?.toList()?.filter { it != CaptureRequest.CONTROL_AWB_MODE_AUTO && it != CaptureRequest.CONTROL_AWB_MODE_OFF }?.takeIf { it.isNotEmpty() } ?: listOf(
                CaptureRequest.CONTROL_AWB_MODE_AUTO
            )
            val mode = when (whiteBalance) {
                WhiteBalance.DEFAULT -> CaptureRequest.CONTROL_AWB_MODE_AUTO
                WhiteBalance.RED -> availableModes.getOrElse(0) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.RED_GREEN -> availableModes.getOrElse(1 % availableModes.size) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.GREEN -> availableModes.getOrElse(2 % availableModes.size) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.GREEN_BLUE -> availableModes.getOrElse(3 % availableModes.size) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.BLUE -> availableModes.getOrElse(4 % availableModes.size) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.BLUE_RED -> availableModes.getOrElse(5 % availableModes.size) { CaptureRequest.CONTROL_AWB_MODE_AUTO }
                WhiteBalance.AUTO -> CaptureRequest.CONTROL_AWB_MODE_AUTO
            }
            requestBuilder.e(CaptureRequest.CONTROL_AWB_MODE, mode)
        }

        // Runs as the listener of the torch future, so get() returns at once. A failed future is
        // only logged, and the stored state is still refreshed from what the camera reports.
        fun updateTorchState(future: ListenableFuture<*>, camera2: Camera2Controller) {
            try {
                future.get()
            } catch (e: Exception) {
                Log.d("DefaultCameraX", e.toString())
            }
            // torch state 1 means the torch is on
            camera2.torchEnabled =
                (camera2.camera.b().p().value as Int?) == 1
        }
    }

    /**
     * If D1.g_2.c lets a mismatch pass, the cast after each check throws ClassCastException when
     * camera.b().a() is not B_2 or camera.a().a() is not l.
     */
    init {
        val cameraInfo = camera.b()
        val unwrap = cameraInfo.a()
        D1.g_2.c(
            unwrap is B_2,
            "CameraInfo doesn't contain Camera2 implementation."
        )
        cameraCharacteristics = (unwrap as B_2).c
        if (cameraInfo as? androidx.camera.core.impl.c != null) {
            cameraInfo.javaClass
        }
        val cameraControl = camera.a().a()
        D1.g_2.c(
            cameraControl is l,
            "CameraControl doesn't contain Camera2 implementation."
        )
        requestControl = (cameraControl as l).n
    }

    /**
     * The torch is requested only when camera.b().j() is true. The listener runs on executor and
     * sets torchEnabled afterwards, so a read right after this call still sees the old value.
     */
    override fun enableTorch2(enable: Boolean, executor: Executor) {
        if (camera.b().j()) {
            val future = camera.a().c(enable)
            future.addListener(
                { updateTorchState(future, this) },
                executor
            )
        } else {
            torchEnabled = false
        }
    }

    /**
     * Translates the device's AWB mode constants into lowercase names in device order; AUTO, OFF
     * and unknown values are dropped, and a missing key gives an empty array.
     */
    override fun getSupportedWhiteBalanceModes(): Array<String> {
        val arrayList = ArrayList<String>()
        val modes = cameraCharacteristics.a(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)
        if (modes != null) {
            val length = modes.size

            var index = 0
            while (index < length) {
                when (modes[index]) {
                    CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT -> arrayList.add("incandescent")
                    CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT -> arrayList.add("fluorescent")
                    CaptureRequest.CONTROL_AWB_MODE_WARM_FLUORESCENT -> arrayList.add("warm-fluorescent")
                    CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT -> arrayList.add("daylight")
                    CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT -> arrayList.add("cloudy-daylight")
                    CaptureRequest.CONTROL_AWB_MODE_TWILIGHT -> arrayList.add("twilight")
                    CaptureRequest.CONTROL_AWB_MODE_SHADE -> arrayList.add("shade")
                }

                ++index
            }
        }

        return arrayList.toTypedArray()
    }

    /**
     * True only when the device reports both AE lock and AWB lock as available; a missing key
     * counts as false, and any exception gives false.
     */
    override fun isAeAwbLockSupported(): Boolean = try {
        (cameraCharacteristics.a(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) as Boolean?
            ?: false) && (cameraCharacteristics.a(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE) as Boolean?
            ?: false)
    } catch (e: Exception) {
        false
    }

    /**
     * Looks up CONTROL_AE_LOCK and CONTROL_AWB_LOCK, each wrapped by b_2.C, in
     * requestControl.a().a, with null as the second argument. Both must be true; null, a failed
     * cast or any exception gives false.
     */
    override fun isAeAwbLocked(): Boolean = try {
        ((requestControl.a().a as b0_2).h(b_2.C(CaptureRequest.CONTROL_AE_LOCK), null) as Boolean?
            ?: false) && ((requestControl.a().a as b0_2).h(b_2.C(CaptureRequest.CONTROL_AWB_LOCK), null) as Boolean?
            ?: false)
    } catch (e: Exception) {
        false
    }

    /**
     * Normalizes the point by its frame size: x 540 in width 1080 gives 0.5. It sends one region
     * with flags 1 for AF, 2 for AE and 4 for AWB, so AF plus AE gives 3 and all three give 7. A
     * zero width or height yields Infinity or NaN, which is passed on as is. Only t_2 is caught;
     * other exceptions reach the caller.
     */
    override fun applyMetering(meteringConfig: MeteringConfig) {
        try {
            val m = camera.a()
            val width = meteringConfig.meteringPoint.width
            val height = meteringConfig.meteringPoint.height
            val x = meteringConfig.meteringPoint.x
            val y = meteringConfig.meteringPoint.y
            val point = PointF(x / width, y / height)
            val x1 = point.x
            val y1 = point.y
            val afRegion = m0_2().apply {
                a = x1
                b = y1
                c = 0.15f
                d = null
            }
            var afAeAwbMode = 0
            if (meteringConfig.meteringMode.ae) {
                afAeAwbMode = 0 or 2
            }
            if (meteringConfig.meteringMode.af) {
                afAeAwbMode = afAeAwbMode or 1
            }
            if (meteringConfig.meteringMode.awb) {
                afAeAwbMode = afAeAwbMode or 4
            }
            val a2 = G_2(afRegion, afAeAwbMode).apply { a = 0L }
            m.e(G_2(a2))
        } catch (e: t_2) {
            Log.w("DefaultCameraX", "Cannot access camera", e)
        }
    }

    /**
     * Builds one request from settings and copies it into requestControl; any exception is printed
     * and not rethrown.
     */
    override fun applySettings(settings: CaptureSettings, captureData: CaptureParams) {
        // Runs before the equality check, so the baseline is refreshed even when the settings are
        // unchanged.
        if (settings.startChallenge) {
            val exposureState = camera.b().q()
            exposureCompensation = synchronized(exposureState.c) { exposureState.b }
            this.captureParams = captureData
        }
        if (this.captureSettings == settings) return
        // Stored before the request is built, so after a failed attempt a call with equal settings
        // still returns early.
        this.captureSettings = settings
        try {
            val requestBuilder = y.g_2()
            // A device that omits the level key is treated as LIMITED and takes the compensation
            // path.
            val hardwareLevel =
                cameraCharacteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                    ?: CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
            if (hardwareLevel in listOf(
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
                )
            ) {
                val sensor = cameraCharacteristics
                applyAeExposure(
                    sensor,
                    requestBuilder,
                    settings.level
                )
                applyWhiteBalanceRequest(requestBuilder, settings.whiteBalance)
                applyFocusDistance(
                    sensor,
                    requestBuilder,
                    settings.distance
                )
            } else {
                // Lower levels get no focus change, and exposure is set through camera.a()
                // directly rather than through the request builder.
                applyExposureCompensation(
                    camera,
                    settings.level
                )
                selectAwbMode(
                    cameraCharacteristics,
                    requestBuilder,
                    settings.whiteBalance
                )
            }
            val requestControl = requestControl
            val options = requestBuilder.a()
            // f is reassigned and then filled in two separate blocks on the same lock e;
            // setAeAwbLock repeats this sequence, so keep both in step.
            synchronized(requestControl.e) {
                requestControl.f = t.a_2(0)
            }
            synchronized(requestControl.e) {
                val configBuilder = requestControl.f
                val priority = a0_2.OPTIONAL
                // Each option keeps its value from options but is added at OPTIONAL priority.
                val iterator = (options.a() as Iterable<*>).iterator()

                while (iterator.hasNext()) {
                    val option = iterator.next() as androidx.camera.core.impl.g_2
                    configBuilder.b.v(option, priority, options.d(option))
                }
            }

            G.k_2.d(E.r_2.r(y.a_2(requestControl, 0)))
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    /**
     * Same LIMITED fallback as in applySettings, so a missing key never counts as FULL.
     */
    val hardwareLevel: Int
        get() = cameraCharacteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            ?: CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED

    /**
     * True at FULL or LEVEL_3, or when the AWB modes list is non-empty, even if it holds only AUTO
     * or OFF.
     */
    override fun isAwbSupported(): Boolean = listOf(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
    ).contains(hardwareLevel) || !cameraCharacteristics
        .a(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)?.toList().isNullOrEmpty()

    /**
     * Any source other than REALTIME, or a missing key, gives false.
     */
    override fun isTimestampRealtime(): Boolean = (cameraCharacteristics.a(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) as Int?)?.let {
        it == CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME
    } ?: false

    /**
     * Sets AE lock and AWB lock to the same value and pushes them through the same
     * reassign-and-copy sequence as applySettings, at OPTIONAL priority.
     */
    override fun setAeAwbLock(locked: Boolean) {
        val config = v0_2.t().run {
            w(b_2.C(CaptureRequest.CONTROL_AE_LOCK), locked)
            w(b_2.C(CaptureRequest.CONTROL_AWB_LOCK), locked)
            z0_2.i(this)
        }
        val requestControl: c = requestControl
        synchronized(requestControl.e) {
            requestControl.f = t.a_2(0)
        }
        synchronized(requestControl.e) {
            val configBuilder = requestControl.f
            val priority = a0_2.OPTIONAL
            val iterator = (config.a() as Iterable<*>).iterator()

            while (iterator.hasNext()) {
                val option = iterator.next() as androidx.camera.core.impl.g_2
                configBuilder.b.v(option, priority, config.d(option))
            }
        }

        G.k_2.d(E.r_2.r(y.a_2(requestControl, 0)))
    }

    /**
     * Used below FULL hardware, and does nothing when camera.b().q().k() is false. AUTO and
     * DEFAULT reuse the captured exposureCompensation; UNDER_EXPOSED and OVER_EXPOSED take the two
     * ends of CONTROL_AE_COMPENSATION_RANGE.
     */
    fun applyExposureCompensation(camera: m_2, exposureLevel: ExposureLevel) {
        if (camera.b().q().k()) {
            val range = (camera.b().q().d as i_2).a(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) as Range<Int>
            val exposureAdapted: Int = when (exposureLevel) {
                ExposureLevel.AUTO -> exposureCompensation
                ExposureLevel.UNDER_EXPOSED -> range.lower
                ExposureLevel.OVER_EXPOSED -> range.upper
                ExposureLevel.DEFAULT -> exposureCompensation
            }
            // Only the captured value can fall outside the range; in that case no compensation is
            // set and nothing is logged.
            if (range.contains(exposureAdapted)) {
                val control = camera.a()
                control.j(exposureAdapted)
                val exposureState = camera.b().q()
                // The logged value is step times index, so a step of 1/6 at index 12 gives 2.0.
                val step = (if (!exposureState.k()) Rational.ZERO
                else (exposureState.d as i_2).a(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP)) as Rational
                Log.d(
                    "DefaultCameraX",
                    "Exposure Value: " + (step.toFloat() * exposureAdapted)
                )
            }
        }
    }

    /**
     * Used at FULL or LEVEL_3. DEFAULT turns AE off and replays the captured ISO and shutter, and
     * AUTO turns AE on and sets neither. OVER_EXPOSED uses the top of
     * SENSOR_INFO_SENSITIVITY_RANGE with three times the captured shutter, so 10,000,000 ns
     * becomes 30,000,000 ns. UNDER_EXPOSED uses the bottom with 1% of the shutter, which is
     * 100,000 ns.
     */
    fun applyAeExposure(
        sensor: d_2,
        requestBuilder: g_2,
        exposureLevel: ExposureLevel
    ) {
        val range =
            sensor.a(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) as Range<*>?
        val valPair = when (exposureLevel) {
            ExposureLevel.DEFAULT -> Pair(
                CaptureRequest.CONTROL_AE_MODE_OFF, Pair(
                    captureParams.iso,
                    captureParams.shutterSpeedInNs
                )
            )
            ExposureLevel.AUTO -> Pair(CaptureRequest.CONTROL_AE_MODE_ON, null)
            ExposureLevel.OVER_EXPOSED -> Pair(
                CaptureRequest.CONTROL_AE_MODE_OFF,
                Pair(
                    range?.upper as Int?,
                    (captureParams.shutterSpeedInNs * 3f).toLong()
                )
            )
            ExposureLevel.UNDER_EXPOSED -> Pair(
                CaptureRequest.CONTROL_AE_MODE_OFF,
                Pair(
                    range?.lower as Int?,
                    (captureParams.shutterSpeedInNs * 0.01f).toLong()
                )
            )
        }
        requestBuilder.e(CaptureRequest.CONTROL_AE_MODE, valPair.first)
        // If the sensitivity range is missing, the exposure time is still set but
        // SENSOR_SENSITIVITY is left out.
        valPair.second?.let {
            requestBuilder.e(CaptureRequest.SENSOR_EXPOSURE_TIME, it.second)
            it.first?.let { sensitivity -> requestBuilder.e(CaptureRequest.SENSOR_SENSITIVITY, sensitivity) }
        }
        // The precapture start is requested for every level, AUTO included.
        requestBuilder.e(
            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START
        )
    }

    /**
     * DEFAULT replays the captured gains and transform, skipping either one that is null. The
     * tinted values build a diagonal transform from FloatTripleTable with AWB off. Only DEFAULT
     * sets COLOR_CORRECTION_GAINS.
     */
    fun applyWhiteBalanceRequest(requestBuilder: g_2, whiteBalance: WhiteBalance) {
        when (whiteBalance) {
            WhiteBalance.AUTO -> requestBuilder.e(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO)
            WhiteBalance.DEFAULT -> {
                requestBuilder.e(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF)
                requestBuilder.e(
                    CaptureRequest.COLOR_CORRECTION_MODE,
                    CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX
                )
                captureParams.rggbChannelVector?.let { requestBuilder.e(CaptureRequest.COLOR_CORRECTION_GAINS, it) }
                captureParams.colorSpaceTransform?.let { requestBuilder.e(CaptureRequest.COLOR_CORRECTION_TRANSFORM, it) }
            }
            else -> {
                val gains = when (whiteBalance) {
                    WhiteBalance.RED -> FloatTripleTable.strongWeakTriple
                    WhiteBalance.RED_GREEN -> FloatTripleTable.mediumTriple
                    WhiteBalance.GREEN -> FloatTripleTable.lowStrongTriple
                    WhiteBalance.GREEN_BLUE -> FloatTripleTable.lowMediumTriple
                    WhiteBalance.BLUE -> FloatTripleTable.lowWeakTriple
                    WhiteBalance.BLUE_RED -> FloatTripleTable.strongWeakStrongTriple
                    else -> FloatTripleTable.unitTriple
                }
                // Each gain becomes a numerator over 256, truncated by toInt, so a gain of 1.5
                // gives 384/256.
                val scale = 256f
                val redGain = gains.first.toFloat() * scale
                val greenGain = gains.second.toFloat() * scale
                val blueGain = gains.third.toFloat() * scale
                // 3x3 matrix as numerator/denominator pairs; the diagonal carries the channel gains
                val transform = intArrayOf(256, 256, 0, 256, 0, 256, 0, 256, 256, 256, 0, 256, 0, 256, 0, 256, 256, 256)
                // Indices 0, 8 and 16 hold the numerators of the three diagonal entries in the
                // row-major pairs.
                transform[0] = redGain.toInt()
                transform[8] = greenGain.toInt()
                transform[16] = blueGain.toInt()
                requestBuilder.e(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF)
                requestBuilder.e(
                    CaptureRequest.COLOR_CORRECTION_MODE,
                    CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX
                )
                requestBuilder.e(CaptureRequest.COLOR_CORRECTION_TRANSFORM, ColorSpaceTransform(transform))
            }
        }
    }

    /**
     * Any distance other than AUTO turns AF off and sets LENS_FOCUS_DISTANCE from the captured
     * value: MANUAL keeps it, NEAR doubles it and FAR quadruples it, so 0.5 gives 1.0 and 2.0.
     */
    fun applyFocusDistance(
        sensor: d_2,
        requestBuilder: g_2,
        lensDistance: LensDistance
    ) {
        val availableAfModes = sensor.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) as IntArray?
            ?: IntArray(0)
        val selectedMode = captureParams.afMode
        val focusDistance = when (lensDistance) {
            LensDistance.MANUAL -> captureParams.lensDistance.toFloat()
            LensDistance.NEAR -> captureParams.lensDistance * 2.0f
            LensDistance.FAR -> captureParams.lensDistance * 4.0f
            LensDistance.AUTO -> null
            else -> captureParams.lensDistance
        }
        // With AUTO, the candidates are tried in this order: the captured afMode,
        // CONTINUOUS_PICTURE, CONTINUOUS_VIDEO, then AUTO. Each is taken when F8.l.q0 with
        // availableAfModes returns zero or more, and OFF is used if none is.
        val mode: Int = when {
            lensDistance != LensDistance.AUTO -> CaptureRequest.CONTROL_AF_MODE_OFF
            F8.l.q0(selectedMode, availableAfModes) >= 0 -> selectedMode
            F8.l.q0(
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
                availableAfModes
            ) >= 0 -> CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
            F8.l.q0(
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
                availableAfModes
            ) >= 0 -> CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO
            F8.l.q0(
                CaptureRequest.CONTROL_AF_MODE_AUTO,
                availableAfModes
            ) >= 0 -> CaptureRequest.CONTROL_AF_MODE_AUTO
            else -> CaptureRequest.CONTROL_AF_MODE_OFF
        }

        requestBuilder.e(CaptureRequest.CONTROL_AF_MODE, mode)
        focusDistance?.let { requestBuilder.e(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance) }
        // The AF trigger start is sent only when AUTO was selected.
        if (mode == CaptureRequest.CONTROL_AF_MODE_AUTO) {
            requestBuilder.e(
                CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START
            )
        }
    }
}
