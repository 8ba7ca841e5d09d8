/*
 * Runs a flash capture sequence one frame at a time, reducing each frame to an average colour, a
 * luma value and a lux estimate that are appended to a shared result. Depending on the current
 * state, the processor turns the flash on, waits for a colour spike against a reference frame,
 * requests metering and waits for lux to settle before it takes the picture. It then turns the
 * flash off and repeats spike and lux detection to finish with the result. The fields
 * requestedState, colorSpikeTime and captureTime carry state between these stages, and reset
 * clears them.
 */
package com.ixrerex.core.processor.flash

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.log.Log
import com.ixrerex.core.enums.FlashState
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorParameterInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.SingleImageProcessorBase
import com.ixrerex.core.toolkit.DefaultToolkitProvider
import com.ixrerex.core.toolkit.ToolkitProviderInterface
import com.ixrerex.sdk.enums.IxrerexFlashState
import ixrerex.core.ColorSpikeDetectionState
import ixrerex.core.FlashFrame
import ixrerex.core.FlashProcessingResult
import ixrerex.core.LuxStabilizationState
import kotlin.math.abs

internal class FlashImageProcessor(
	config: FlashProcessorConfig,
	private var flashRetryCounter: Int = FLASH_RETRY_COUNT,
	private val toolkitProvider: ToolkitProviderInterface = DefaultToolkitProvider()
) : SingleImageProcessorBase<FlashProcessorConfig, ProcessorImage.FlashImage>(config) {	
	
	/**
	 * Gathers every frame and the measured durations, and is what Finished returns, so reset must
	 * replace it.
	 */
	private var result = FlashProcessingResult()
	/**
	 * Timestamp of the last colour spike, or -1 before one is seen; lux adaption and stability are
	 * measured from it.
	 */
	private var colorSpikeTime: Long = -1
	/**
	 * Timestamp of the frame at which the flashed picture was taken; it locates the reference
	 * frame for the flash-off pass.
	 */
	private var captureTime: Long = -1
	/**
	 * Selects how getReferenceFrame picks its reference and whether the colour shift duration is
	 * recorded.
	 */
	private var requestedState: IxrerexFlashState = IxrerexFlashState.OFF
	
	override fun checkRequirements(cameraSettings: CameraSettings): Boolean {
		return cameraSettings.capabilities.hasFlash
	}
	
	override fun process(
		bitmap: Bitmap,
		cameraSettings: CameraSettings,
		extractionArea: Rect,
		metadata: Frame.Metadata,
		parameterInterface: ProcessorParameterInterface
	): ProcessorState {
		val currentFrame = processFrame(bitmap, metadata)
		val nextState = internalProcess(currentFrame)
		// Processing means staying in the current stage, so only a real transition overwrites
		// currentState.
		if (nextState != ProcessorState.Processing) {
			currentState = nextState
		}
		return nextState
	}
	
	override fun reset() {
		super.reset()
		flashRetryCounter = FLASH_RETRY_COUNT
		colorSpikeTime = -1
		captureTime = -1
		requestedState = IxrerexFlashState.OFF
		result = FlashProcessingResult()
	}
	
	/**
	 * Every frame is appended to result.frames and becomes history for later comparisons. With
	 * aperture 2.0, shutter 0.01 and ISO 100 the lux estimate is 4 / 1 = 4.0, and a zero ISO or
	 * shutter gives 0.0.
	 */
	private fun processFrame(bitmap: Bitmap, metadata: Frame.Metadata): FlashFrame {
		// Exposure-based brightness estimate from aperture, shutter speed and ISO
		val lux = if (metadata.iso > 0 && metadata.shutterSpeed > 0) {
			(metadata.aperture.times(metadata.aperture) / (metadata.shutterSpeed * metadata.iso)).toDouble()
		} else 0.0
		
		// If the toolkit fails, the colour falls back to transparent, whose channels are zero, so
		// averageLuma becomes 0.
		val averageColor = try {
			toolkitProvider.create().use { it.averageColor(bitmap, null) }
		} catch (e: Exception) {
			Log.printStackTrace(e)
			Color.TRANSPARENT
		}
		// Plain mean of the channels, for example (90 + 120 + 150) / 3 = 120.0.
		val averageLuma = (Color.red(averageColor) + Color.green(averageColor) + Color.blue(averageColor)) / 3.0
		val frame = FlashFrame(averageColor, averageLuma, lux, metadata)
		result.frames.add(frame)
		
		return frame
	}
	
	/**
	 * Branch order matters: a taken picture first forces the flash off, a pending flash request
	 * goes to spike detection, and a started image with shouldStart turns the flash on before the
	 * later stages are checked.
	 */
	private fun internalProcess(currentFrame: FlashFrame): ProcessorState = with(currentFrame) {
		when {
			currentState is ProcessorState.TakePicture -> {
				requestedState = IxrerexFlashState.OFF
				FlashProcessorState.Flash(IxrerexFlashState.OFF)
			}
			currentState is FlashProcessorState.Flash -> handleColorSpikeDetection(this)
			imageStarted && shouldStart() -> {
				requestedState = IxrerexFlashState.ON
				FlashProcessorState.Flash(IxrerexFlashState.ON)
			}
			currentState is ColorSpikeDetectionState -> handleColorSpikeDetection(this)
			currentState is ProcessorState.RequestMetering -> LuxStabilizationState
			currentState is LuxStabilizationState -> handleLuxStabilization(this)
			else -> ProcessorState.Processing
		}
	}
	
	private fun handleColorSpikeDetection(currentFrame: FlashFrame): ProcessorState {
		// Without a reference frame, the processor keeps waiting in spike detection.
		val referenceFrame = getReferenceFrame() ?: return ColorSpikeDetectionState
		
		return if (isColorSpikeDetected(currentFrame, referenceFrame)) {
			colorSpikeTime = currentFrame.metadata.timestamp
			
			// Only the flash-on pass records how long the colour took to shift after the first
			// frame.
			if (requestedState == IxrerexFlashState.ON) {
				result.flashColorShiftDuration = currentFrame.metadata.timestamp - referenceFrame.metadata.timestamp
			}
			
			val meteringConfig = MeteringConfig.Builder().apply {
				point(0.5f, 0.5f, 1.0f, 1.0f)
				mode(true)
			}.build()
			
			ProcessorState.RequestMetering(meteringConfig)
		} else {
			ColorSpikeDetectionState
		}
	}
	
	private fun getReferenceFrame(): FlashFrame? {
		return when (requestedState) {
			// With the flash on, the reference is the first frame. With it off, the reference is
			// the frame at captureTime, which is null until a picture is taken.
			IxrerexFlashState.ON -> result.frames.firstOrNull()
			IxrerexFlashState.OFF -> result.frames.firstOrNull { it.metadata.timestamp == captureTime }
		}
	}
	
	private fun isColorSpikeDetected(currentFrame: FlashFrame, referenceFrame: FlashFrame): Boolean = with(currentFrame) {
		// Passing the detection timeout counts as a spike, so the sequence moves on even if the
		// colour never shifts.
		if (metadata.timestamp - referenceFrame.metadata.timestamp > image.settings.flashDetection.timeout) return true
		
		// For example, averages of 110 and 100 give |1.1 - 1| = 0.1, which is a spike only if the
		// threshold is below 0.1. A zero average on either frame never counts.
		return colorAverage > 0 && referenceFrame.colorAverage > 0 &&
			abs(colorAverage / referenceFrame.colorAverage - 1.0) > image.settings.flashDetection.colorShiftThreshold
	}
	
	private fun handleLuxStabilization(currentFrame: FlashFrame): ProcessorState {
		val referenceFrame = getReferenceFrame() ?: return LuxStabilizationState
		
		return if (
			currentFrame.metadata.timestamp - referenceFrame.metadata.timestamp >= image.settings.minimumCaptureTime &&
			isLuxStabilized(currentFrame)
		) {
			// On the flash-on pass a picture is taken. Because takePicture clears imageStarted,
			// the later flash-off pass finishes instead.
			when {
				imageStarted -> {
					result.flashLuxAdaptionDuration = currentFrame.metadata.timestamp - colorSpikeTime
					takePicture(currentFrame)
				}
				else -> ProcessorState.Finished("FRONT_WITH_FLASH", result)
			}
		} else {
			LuxStabilizationState
		}
	}
	
	private fun isLuxStabilized(currentFrame: FlashFrame): Boolean = with(currentFrame) {
		val timeSinceColorChange = metadata.timestamp - colorSpikeTime
		when {
			// Within one lux window after the spike, lux is never stable. After the adaption
			// timeout, it always is.
			timeSinceColorChange < image.settings.flashAdaption.luxTimeWindow -> false
			timeSinceColorChange > image.settings.flashAdaption.timeout -> true
			else -> checkLuxVariationStability(currentFrame)
		}
	}
	
	// Compares the lux of the current frame with the latest frame older than the lux time window
	private fun checkLuxVariationStability(currentFrame: FlashFrame): Boolean {
		// This picks the newest frame older than the window: with a window of 200 at timestamp
		// 1000, it is the newest frame stamped below 800.
		val previousFrame = result.frames.findLast {
			currentFrame.metadata.timestamp - it.metadata.timestamp > image.settings.flashAdaption.luxTimeWindow
		}
		
		return when {
			previousFrame != null && previousFrame.averageLux > 0 -> {
				// For example, a lux of 4.2 against 4.0 gives a ratio of 1.05, which is stable if
				// luxThreshold exceeds 0.05.
				val luxRatio = currentFrame.averageLux / previousFrame.averageLux
				abs(luxRatio - 1) < image.settings.flashAdaption.luxThreshold
			}
			else -> false
		}
	}
	
	private fun takePicture(currentFrame: FlashFrame): ProcessorState = with(currentFrame) {
		return when {
			// A picture is taken only if the frame reports the flash on and its state is fired or
			// unavailable. This also restores the retry budget and records captureTime.
			metadata.isFlashOn && (metadata.flashState == FlashState.FIRED || metadata.flashState == FlashState.UNAVAILABLE) -> {
				imageStarted = false
				captureTime = metadata.timestamp
				flashRetryCounter = FLASH_RETRY_COUNT
				return ProcessorState.TakePicture("FRONT_WITH_FLASH")
			}
			// Otherwise one retry is spent and the start is reset. Once all FLASH_RETRY_COUNT
			// retries are used, the processor skips.
			flashRetryCounter > 0 -> {
				--flashRetryCounter
				resetStart()
				shouldStart()
				ProcessorState.Processing
			}
			else -> ProcessorState.Skip
		}
	}
	
	companion object {
		private const val FLASH_RETRY_COUNT: Int = 3
	}
}
