package com.ixrerex.core.extraction.docfinder.processor.tilted

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.extraction.docfinder.calculator.DocumentTiltCalculator
import com.ixrerex.core.extraction.docfinder.calculator.DocumentTiltCalculatorInterface
import com.ixrerex.core.processor.CornerPointImageProcessorInterface
import com.ixrerex.core.processor.MultiImageProcessorBase
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.alignment.AlignmentConfig
import com.ixrerex.core.processor.alignment.AlignmentProcessorInterface
import com.ixrerex.core.processor.alignment.AlignmentProcessorState
import com.ixrerex.core.processor.tilted.TiltedProcessorConfig
import com.ixrerex.sdk.enums.IxrerexFlashState

/**
 * Takes one picture per tilted image of the config. It first asks for the corners of the flat
 * document (ReferenceCorners) and keeps their aspect ratio; for each image it switches the flash as
 * the image asks, guides the user to the image's tilt range (Tilt), waits the hold-still time and
 * takes the picture with the reached angle. After the last image the flash is switched off and the
 * step finishes.
 */
internal class TiltedImageProcessor(
    config: TiltedProcessorConfig,
    private val alignmentConfig: AlignmentConfig,
    private val tiltCalculator: DocumentTiltCalculatorInterface = DocumentTiltCalculator(),
) : MultiImageProcessorBase<TiltedProcessorConfig, ProcessorImage.TiltedImage>(config),
    CornerPointImageProcessorInterface, AlignmentProcessorInterface {

    override val uhdImageRequired = true
    private var referenceRatio: Float? = null
    private var flashOn = false

    override fun process(bitmap: Bitmap, cameraSettings: CameraSettings, extractionArea: Rect, metadata: Frame.Metadata, corners: CornerPoints): ProcessorState {
        if (currentState is ProcessorState.TakePicture) moveToNextImage()
        return nextState(cameraSettings, extractionArea, metadata, corners).also { currentState = it }
    }

    private fun nextState(cameraSettings: CameraSettings, extractionArea: Rect, metadata: Frame.Metadata, corners: CornerPoints): ProcessorState {
        if (currentIndex >= images.size) {
            return if (flashOn) switchFlash(false) else ProcessorState.Finished()
        }
        val reference = referenceRatio
        if (reference == null) {
            if (currentState !is TiltedProcessorState.ReferenceCorners) return TiltedProcessorState.ReferenceCorners
            // Second pass: these are the flat document's corners.
            if (!corners.isValid) return TiltedProcessorState.ReferenceCorners
            referenceRatio = corners.aspectRatio
            return ProcessorState.Processing
        }
        val image = currentImage
        if (image.flash != flashOn) return switchFlash(image.flash)
        if (!corners.isValid) {
            resetHoldStillTimestamp()
            return AlignmentProcessorState.CenterId
        }
        val alignment = checkDocumentPosition(alignmentConfig, corners, cameraSettings, extractionArea, metadata.isPortrait, false)
        if (alignment !is AlignmentProcessorState.Valid) {
            resetHoldStillTimestamp()
            return alignment
        }
        val tilt = tiltCalculator.calculateTilt(corners, reference)
        if (tilt.angle !in image.tiltRange.minAngle..image.tiltRange.maxAngle) {
            resetHoldStillTimestamp()
            return TiltedProcessorState.Tilt(tilt.angle, image.tiltRange.minAngle)
        }
        return if (shouldHoldStill(image.holdStillTime)) {
            ProcessorState.HoldStill(image.holdStillTime)
        } else {
            ProcessorState.TakePicture(imageMetadata = ImageMetadata.Tilted(tilt.angle, image.flash))
        }
    }

    private fun switchFlash(on: Boolean): ProcessorState {
        flashOn = on
        return TiltedProcessorState.Flash(if (on) IxrerexFlashState.ON else IxrerexFlashState.OFF)
    }

    override fun reset() {
        super.reset()
        referenceRatio = null
        flashOn = false
    }
}
