/*
 * Runs a camera challenge over a list of challenge images, one camera frame per call. Each process
 * call measures the frame's mean color and standard deviation, records them with timings in a
 * shared CameraChallengeResult, and returns the next ProcessorState. For each image, the camera
 * gets the image's capture settings and holds still until exposure, focus or white balance has
 * moved away from the first recorded frame. It then takes or skips a picture, switches back to
 * defaults and cools down until frames return near that first frame. The phase flags and timers
 * used for this come from MultiImageProcessorBase.
 */
package com.ixrerex.core.processor.challenge

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.commons.log.Log
import com.ixrerex.core.processor.MultiImageProcessorBase
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorParameterInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.toolkit.DefaultToolkitProvider
import com.ixrerex.core.toolkit.ToolkitProviderInterface

class CameraChallengeImageProcessor(
    config: CameraChallengeProcessorConfig,
    private val toolkitProvider: ToolkitProviderInterface = DefaultToolkitProvider()
) : MultiImageProcessorBase<CameraChallengeProcessorConfig, ProcessorImage.ChallengeImage>(config) {

    companion object {
        /**
         * Batch identifier placed in the TakePicture and Finished states that process returns.
         */
        const val BATCH_ID = "CAMERA_CHALLENGE"
    }

    /**
     * Collects every frame that process records, plus the camera capabilities; it is the object
     * handed out with the Finished state, and only reset clears its frames.
     */
    val result = CameraChallengeResult(config.cameraChallengeData.classifier)

    /**
     * Never rejects a camera; it only snapshots the capabilities so the cool-down and hold-still
     * checks can skip a setting the camera cannot adjust.
     */
    override fun checkRequirements(cameraSettings: CameraSettings): Boolean {
        result.capabilities = cameraSettings.capabilities.copy()
        return true
    }

    override fun process(
        bitmap: Bitmap,
        cameraSettings: CameraSettings,
        extractionArea: Rect,
        metadata: Frame.Metadata,
        parameterInterface: ProcessorParameterInterface
    ): ProcessorState {

        // These stay at zero if the toolkit throws below, so a failed measurement is still
        // recorded as a frame with zero color, deviation and timings.
        var mean = 0
        var colorExec = 0L
        var stdDeviation = 0.0
        var stdDevExec = 0L

        try {
            // use closes the toolkit instance after both measurements; each timing is wall-clock
            // milliseconds around a single call.
            toolkitProvider.create().use {
                var ts1 = System.currentTimeMillis()
                mean = it.averageColor(bitmap, null)
                colorExec = System.currentTimeMillis() - ts1

                ts1 = System.currentTimeMillis()
                stdDeviation = it.standardDeviationFast(bitmap, null)
                stdDevExec = System.currentTimeMillis() - ts1
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        // Every call records a frame that starts as SETUP; the branches below may relabel it and
        // replace its settings.
        val frameInfo = CameraChallengeFrame(
            image.classifier,
            mean,
            colorExec,
            stdDeviation,
            stdDevExec,
            image.settings,
            metadata,
            CameraChallengeState.SETUP
        )
        result.frames.add(frameInfo)

        // start coolDown
        if (!imageStarted && (currentState is ProcessorState.TakePicture || currentState is ProcessorState.Skip)) {
            // This is the first frame after a picture was taken or skipped, so the camera goes
            // back to defaults for the tested setting and the cool-down timer starts.
            frameInfo.state = CameraChallengeState.COOL_DOWN
            frameInfo.settings = buildCaptureSettings()
            startCoolDown()
            // buildCaptureSettings creates a new object on each call, so the frame and the
            // returned state hold separate but equal settings.
            return CameraChallengeProcessorState.ApplyCaptureSettings(buildCaptureSettings()).also { currentState = it }
        }

        // image coolDown: keep cooling down until the camera is back near the first frame's values
        if (!imageStarted && shouldCoolDown(image.holdStillTime)) {
            // Leaving this block via return@coolDown ends cool-down early, either because the
            // camera lacks the capability or because the frame is back near the baseline, and
            // control falls through to the checks below; reaching the end returns CoolDown, which
            // also happens when there is no first frame or every setting is AUTO.
            run coolDown@{
                if (image.settings.level != ExposureLevel.AUTO) {
                    val coolDownFrame = firstFrame
                    if (coolDownFrame != null) {
                        // Brightness is the integer mean of the three channels, e.g. a color of
                        // (200, 100, 60) gives 120.
                        val coolDownBrightness = with(coolDownFrame.color) { Color.red(this) + Color.green(this) + Color.blue(this) } / 3
                        val checkBrightness = with(frameInfo.color) { Color.red(this) + Color.green(this) + Color.blue(this) } / 3
                        if (!result.capabilities.canAdjustExposure) {
                            return@coolDown
                        }
                        when (image.settings.level) {
                            // With coolDownThreshold 0.1 and baseline brightness 100, an
                            // over-exposed image stops cooling at 110 or less and an under-exposed
                            // one at 90 or more.
                            ExposureLevel.OVER_EXPOSED -> if (checkBrightness <= (image.coolDownThreshold + 1.0) * coolDownBrightness) return@coolDown
                            ExposureLevel.UNDER_EXPOSED -> if (checkBrightness >= (1.0 - image.coolDownThreshold) * coolDownBrightness) return@coolDown
                            else -> Unit
                        }
                    }
                } else if (image.settings.distance != LensDistance.AUTO) {
                    val coolDownFrame = firstFrame
                    if (coolDownFrame != null) {
                        val coolDownDetail = coolDownFrame.deviation
                        val checkDetail = frameInfo.deviation
                        // Focus is judged by standard deviation: cool-down ends once detail is
                        // back to at least (1 - threshold) times the baseline deviation.
                        if (!result.capabilities.canAdjustFocus || checkDetail >= (1.0 - image.coolDownThreshold) * coolDownDetail) {
                            return@coolDown
                        }
                    }
                } else if (image.settings.whiteBalance != WhiteBalance.AUTO) {
                    val coolDownFrame = firstFrame
                    if (coolDownFrame != null) {
                        val coolDownColor = coolDownFrame.color
                        val checkColor = frameInfo.color
                        if (!result.capabilities.canAdjustWhiteBalance) {
                            return@coolDown
                        }
                        val coolDownThreshold = image.coolDownThreshold
                        // Cool-down ends only when all three channels lie within ±threshold of the
                        // baseline color, e.g. threshold 0.1 and baseline red 200 allow red from
                        // 180 to 220.
                        if (Color.red(checkColor).toFloat() in Color.red(coolDownColor) * (1 - coolDownThreshold)..Color.red(coolDownColor) * (1 + coolDownThreshold) &&
                            Color.green(checkColor).toFloat() in Color.green(coolDownColor) * (1 - coolDownThreshold)..Color.green(coolDownColor) * (1 + coolDownThreshold) &&
                            Color.blue(checkColor).toFloat() in Color.blue(coolDownColor) * (1 - coolDownThreshold)..Color.blue(coolDownColor) * (1 + coolDownThreshold)
                        ) {
                            return@coolDown
                        }
                    }
                }

                // The frame is still too far from the baseline, so cooling continues.
                frameInfo.state = CameraChallengeState.COOL_DOWN
                frameInfo.settings = buildCaptureSettings()
                return ProcessorState.CoolDown(image.holdStillTime).also { currentState = it }
            }
        }

        // Check for end of capture
        if (!imageStarted && nextImage == null) {
            // No image is in progress and none remains, so the result with all recorded frames is
            // handed back.
            frameInfo.state = CameraChallengeState.COOL_DOWN
            frameInfo.settings = buildCaptureSettings()
            return ProcessorState.Finished(BATCH_ID, result).also { currentState = it }
        }

        // start capture
        if (imageStarted && !shouldStart()) {

            //setup image: keep holding still until the camera has moved far enough from the first frame's values
            if (shouldHoldStill(image.holdStillTime)) {
                // This mirrors the cool-down block: return@holdStill means the setting has taken
                // effect (or cannot be checked) and moves on to the picture check, while reaching
                // the end returns Processing and keeps holding.
                run holdStill@{
                    if (image.settings.level != ExposureLevel.AUTO) {
                        val setupFrame = firstFrame
                        if (setupFrame != null) {
                            val setupBrightness = with(setupFrame.color) { Color.red(this) + Color.green(this) + Color.blue(this) } / 3
                            val checkBrightness = with(frameInfo.color) { Color.red(this) + Color.green(this) + Color.blue(this) } / 3
                            if (!result.capabilities.canAdjustExposure) {
                                return@holdStill
                            }
                            when (image.settings.level) {
                                // Exposure counts as applied once brightness leaves the band, e.g.
                                // with threshold 0.2 and baseline 100, above 120 for over-exposed
                                // or below 80 for under-exposed.
                                ExposureLevel.OVER_EXPOSED -> if (checkBrightness > (image.setupThreshold + 1.0) * setupBrightness) return@holdStill
                                ExposureLevel.UNDER_EXPOSED -> if (checkBrightness < (1.0 - image.setupThreshold) * setupBrightness) return@holdStill
                                else -> Unit
                            }
                        }
                    } else if (image.settings.distance != LensDistance.AUTO) {
                        val setupFrame = firstFrame
                        if (setupFrame != null) {
                            val setupDetail = setupFrame.deviation
                            val checkDetail = frameInfo.deviation
                            // Focus counts as applied once detail drops below (1 - setupThreshold)
                            // times the baseline deviation.
                            if (!result.capabilities.canAdjustFocus || checkDetail < (1.0 - image.setupThreshold) * setupDetail) {
                                return@holdStill
                            }
                        }
                    } else if (image.settings.whiteBalance != WhiteBalance.AUTO) {
                        val setupFrame = firstFrame
                        if (setupFrame != null) {
                            val setupColor = setupFrame.color
                            val checkColor = frameInfo.color
                            if (!result.capabilities.canAdjustWhiteBalance) {
                                return@holdStill
                            }
                            val setupThreshold = image.setupThreshold
                            // A single channel outside ±setupThreshold of the baseline is enough
                            // to count as the white balance having changed.
                            if (Color.red(checkColor).toFloat() !in Color.red(setupColor) * (1 - setupThreshold)..Color.red(setupColor) * (1 + setupThreshold)) {
                                return@holdStill
                            }
                            if (Color.green(checkColor).toFloat() !in Color.green(setupColor) * (1 - setupThreshold)..Color.green(setupColor) * (1 + setupThreshold)) {
                                return@holdStill
                            }
                            if (Color.blue(checkColor).toFloat() !in Color.blue(setupColor) * (1 - setupThreshold)..Color.blue(setupColor) * (1 + setupThreshold)) {
                                return@holdStill
                            }
                        }
                    }
                    return ProcessorState.Processing.also {
                        currentState = it
                    }
                }
            }

            //take image
            if (shouldTakePicture()) {
                // Clearing imageStarted makes the next call take the TakePicture/Skip branch at
                // the top and begin cool-down.
                imageStarted = false

                frameInfo.state = CameraChallengeState.IMAGE_TAKEN
                // A picture is requested only when the challenge uploads images, and then at 64 by
                // 64; otherwise Skip still ends the image.
                val pictureState = if ((config as CameraChallengeProcessorConfig).cameraChallengeData.uploadImages) {
                    ProcessorState.TakePicture(BATCH_ID, outputSize = Size(64, 64))
                } else {
                    ProcessorState.Skip
                }
                return pictureState.also { currentState = it }
            }

            // Hold-still is over, but shouldTakePicture has not yet allowed a picture.
            return ProcessorState.Processing.also {
                currentState = it
            }
        } else {
            // Check if coolDown has ended and start initialization
            if (!imageStarted) {
                // This frame still belongs to the finished cool-down; moveToNextImage is called
                // before image is read below.
                frameInfo.state = CameraChallengeState.COOL_DOWN
                frameInfo.settings = buildCaptureSettings()
                moveToNextImage()
            }
            // Only the last image gets startChallenge set, written into the same settings object
            // that is returned below.
            if (image == images.last()) {
                image.settings.startChallenge = true
            }
            startHoldStill()
            // The state carries the image's own settings rather than defaults, so the tested
            // setting is applied for hold-still.
            return CameraChallengeProcessorState.ApplyCaptureSettings(image.settings).also { currentState = it }
        }
    }

    /**
     * Clearing frames also clears firstFrame, so the next processed frame becomes the new
     * baseline.
     */
    override fun reset() {
        super.reset()
        result.frames.clear()
    }

    /**
     * Picks the tested setting with the same priority as the checks in process (exposure, then
     * focus, then white balance) and resets only that one to DEFAULT; when all are AUTO it returns
     * plain CaptureSettings().
     */
    fun buildCaptureSettings() = with(image) {
        when {
            settings.level != ExposureLevel.AUTO -> CaptureSettings(level = ExposureLevel.DEFAULT)
            settings.distance != LensDistance.AUTO -> CaptureSettings(distance = LensDistance.DEFAULT)
            settings.whiteBalance != WhiteBalance.AUTO -> CaptureSettings(whiteBalance = WhiteBalance.DEFAULT)
            else -> CaptureSettings()
        }
    }

    /**
     * The baseline for every comparison is the first frame recorded since construction or reset,
     * and it is null before any frame exists.
     */
    val firstFrame: CameraChallengeFrame?
        get() = result.frames.getOrNull(0)
}
