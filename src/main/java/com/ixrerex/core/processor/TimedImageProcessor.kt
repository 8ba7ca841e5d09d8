/*
 * Tracks a processor's current state plus start-up, hold-still and cool-down timers measured with
 * SystemClock.uptimeMillis. Each timer holds -1 until its start or should call records the time,
 * and the matching should check then compares elapsed time with a duration. reset restores Ready
 * and clears all three timers.
 */
package com.ixrerex.core.processor

import android.os.SystemClock
import com.ixrerex.commons.camera.CameraSettings

@KeepImplementations
abstract class TimedImageProcessor(
    val config: ImageProcessorConfig<*>
) : ImageProcessorInterface {

    override val uhdImageRequired: Boolean = false

    /**
     * Exposed through state, and reset returns it to Ready.
     */
    var currentState: ProcessorState = ProcessorState.Ready
    var imageStarted: Boolean = true
    private var startTimestamp: Long = -1
    private var holdStillTimestamp: Long = -1
    private var coolDownTimestamp: Long = -1

    fun startCoolDown() {
        if (coolDownTimestamp < 0) {
            coolDownTimestamp = SystemClock.uptimeMillis()
        }
    }

    /**
     * Starts the timer if unset, then is true while elapsed is below duration; e.g. started at
     * 10000 with duration 3000 it is true at 12000 and false at 13000, while 0 returns false
     * without starting it.
     */
    fun shouldCoolDown(duration: Long): Boolean {
        return if (duration == 0L) {
            false
        } else {
            startCoolDown()
            coolDownTimestamp > 0 && (SystemClock.uptimeMillis() - coolDownTimestamp) < duration
        }
    }

    fun resetCoolDownTimestamp() {
        coolDownTimestamp = -1
    }

    fun startHoldStill() {
        if (holdStillTimestamp < 0) {
            holdStillTimestamp = SystemClock.uptimeMillis()
        }
    }

    fun shouldHoldStill(duration: Long): Boolean {
        return if (duration == 0L) {
            false
        } else {
            startHoldStill()
            holdStillTimestamp > 0 && (SystemClock.uptimeMillis() - holdStillTimestamp) < duration
        }
    }

    fun resetHoldStillTimestamp() {
        holdStillTimestamp = -1
    }

    /**
     * True only on the first call after a reset, which records the start time.
     */
    fun shouldStart(): Boolean {
        return if (startTimestamp < 0) {
            startTimestamp = SystemClock.uptimeMillis()
            true
        } else {
            false
        }
    }

    fun resetStart() {
        startTimestamp = -1
    }

    /**
     * False until shouldStart has run, then true once config.startUpTime milliseconds have passed.
     */
    fun shouldTakePicture(): Boolean {
        return startTimestamp > 0 &&
                (SystemClock.uptimeMillis() - startTimestamp) >= config.startUpTime
    }

    override fun reset() {
        currentState = ProcessorState.Ready
        imageStarted = true
        resetStart()
        resetHoldStillTimestamp()
        resetCoolDownTimestamp()
    }

    override fun checkRequirements(cameraSettings: CameraSettings): Boolean = true

    override val state: ProcessorState
        get() = currentState
}
