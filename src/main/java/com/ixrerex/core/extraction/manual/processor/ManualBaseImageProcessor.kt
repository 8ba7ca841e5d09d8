/*
 * Drives a manual capture as a state machine over camera frames. The parameter-interface overload
 * reduces its input to a takeImage flag and passes it to the flag overload, which updates the
 * inherited currentState and returns it.
 */
package com.ixrerex.core.extraction.manual.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.processor.ProcessorImage
import com.ixrerex.core.processor.ProcessorParameterInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.SingleImageProcessorBase
import com.ixrerex.core.processor.base.BaseProcessorConfig
import ixrerex.core.FrameProcessor
import ixrerex.core.ManualParameters

class ManualBaseImageProcessor(config: BaseProcessorConfig)
    : SingleImageProcessorBase<BaseProcessorConfig, ProcessorImage.BaseImage>(config), FrameProcessor {
    override val uhdImageRequired = true

    override fun process(bitmap: Bitmap, cameraSettings: CameraSettings, extractionArea: Rect, metadata: Frame.Metadata, parameterInterface: ProcessorParameterInterface): ProcessorState {
        // A parameter interface that is not ManualParameters, or a null flag, counts as no
        // request.
        return process(bitmap, cameraSettings, extractionArea, metadata, (parameterInterface as? ManualParameters)?.takeImage ?: false)
    }

    // A picture request moves to TakePicture; the following frame finishes the processor.
    override fun process(bitmap: Bitmap, cameraSettings: CameraSettings, extractionArea: Rect, metadata: Frame.Metadata, takeImage: Boolean): ProcessorState {
        // In TakePicture the flag is ignored. From any other state, Finished included, a true flag
        // sets TakePicture and a false flag changes nothing.
        when {
            currentState is ProcessorState.TakePicture -> currentState = ProcessorState.Finished()
            takeImage -> currentState = ProcessorState.TakePicture()
        }

        return currentState
    }
}
