/*
 * Decides frame by frame whether a base document image can be captured, and stores each returned
 * state in currentState. Each call copies new values into baseImageData, then checks in turn for a
 * document, alignment, edge lengths, inside angles and rotation. Any failed check resets the
 * hold-still timer. previousCorners keeps earlier corners so movement between frames can be
 * measured. After TakePicture has been stored, the next call returns Finished without checking
 * anything.
 */
package com.ixrerex.core.extraction.docfinder.processor.base

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.SingleImageProcessorBase
import com.ixrerex.core.processor.alignment.AlignmentConfig
import com.ixrerex.core.processor.alignment.AlignmentProcessorInterface
import com.ixrerex.core.processor.alignment.AlignmentProcessorState
import com.ixrerex.core.processor.base.BaseProcessorConfig
import kotlin.math.max

internal class DocfinderBaseImageProcessor(
    config: BaseProcessorConfig,
    private val alignmentConfig: AlignmentConfig
) : SingleImageProcessorBase<BaseProcessorConfig, ProcessorImage.BaseImage>(config), AlignmentProcessorInterface
{
    override val uhdImageRequired = true
    private var previousCorners = CornerPoints()
    // The configured tolerance is converted from radians to degrees to match rotationThreshold.
    var baseImageData = BaseImageData(rotationTolerance = Math.toDegrees(alignmentConfig.docfinderSettingsModel.rotationTolerance.toDouble()))
        private set

    override fun process(bitmap: Bitmap, cameraSettings: CameraSettings, extractionArea: Rect, metadata: Frame.Metadata, corners: CornerPoints): ProcessorState {
        // if we got force take picture, just ignore everything else
        if (currentState is ProcessorState.TakePicture) {
            // Keeps the final corners and turns off the rotate prompt and guide overlay for the
            // finished capture.
            baseImageData = baseImageData.copy(corners = corners, sendRotateUpdate = false, showGuideOverlay = false)
            return ProcessorState.Finished().also {
                currentState = it
            }
        }

        // The rotation results are stored before the validity check, so they are refreshed even on
        // frames with no document.
        val (isGoodRotation, rotationUpdate, rotationAngle) = corners.checkHorizontal(baseImageData.rotationTolerance, baseImageData.rotationThreshold)

        baseImageData = baseImageData.copy(corners = corners, sendRotateUpdate = rotationUpdate, rotationAngle = rotationAngle)

        // check if document is there
        if (!corners.isValid) {
            // Cleared so that a later frame is not compared with corners from before the document
            // was lost.
            previousCorners = CornerPoints()
            resetHoldStillTimestamp()
            return (AlignmentProcessorState.CenterId).also {
                currentState = it
            }
        }
        val alignmentState = checkDocumentPosition(alignmentConfig, corners, cameraSettings, extractionArea, metadata.isPortrait, true)

        // show overlays
        baseImageData = baseImageData.copy(showGuideOverlay = true)

        // not aligned correctly
        if (alignmentState !is AlignmentProcessorState.Valid) {
            // Remembering misaligned corners means the movement check starts from this frame once
            // alignment becomes valid.
            previousCorners = corners
            resetHoldStillTimestamp()
            return alignmentState.also {
                currentState = it
            }
        }

        // check angles and edge length for whole document
        if (corners.checkEdgeLength() && corners.checkInsideAngles() && isGoodRotation) {

            // The document counts as moving when the average corner shift reaches 10% of the
            // longer of the top and left edges. Example: top 800 and left 500 give a limit of 80,
            // so a shift of 90 returns Invalid and restarts the timer, while a shift of 30 goes
            // on. previousCorners stays unchanged on the still path, so slow drift adds up against
            // the frame where stillness began.
            return if ((max(corners.topEdge, corners.leftEdge) * .1f) <= previousCorners.averageDistance(corners)) {
                previousCorners = corners
                resetHoldStillTimestamp()
                (AlignmentProcessorState.Invalid).also { currentState = it }
            } else {
                // image must already be set here. HoldStill is returned while shouldHoldStill is
                // true, and TakePicture is returned after that.
                if (shouldHoldStill(image!!.holdStillTime)) {
                    ProcessorState.HoldStill(image!!.holdStillTime)
                } else {
                    ProcessorState.TakePicture()
                }.also { currentState = it }
            }
        } else {
            // The edge length, angle or rotation check failed, so the user is asked to hold the
            // document straight.
            previousCorners = corners
            resetHoldStillTimestamp()
            return (AlignmentProcessorState.HoldStraight).also { currentState = it }
        }
    }
}
