/*
 * Declares a frame processor: an image processor that also takes a bitmap with its camera
 * settings, bounds, frame metadata and a swap flag, and returns a ProcessorState.
 */
package ixrerex.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixrerex.commons.camera.CameraSettings;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.core.processor.ImageProcessorInterface;
import com.ixrerex.core.processor.ProcessorState;

/**
 * Frame processor interface
 */
public interface FrameProcessor extends ImageProcessorInterface {

    ProcessorState process(Bitmap currentImage, CameraSettings cameraSettings, Rect imageBounds, Frame.Metadata imageMetadata, boolean wasSwapped);
}
