/*
 * Declares what a camera component exposes to the scan flow: configuration reads (resolution,
 * facing options, shader, shutter button, branding), an extraction switch, a picture trigger and a
 * scan view setter. It also declares the callbacks through which camera availability, preview
 * settings, errors and captured or fed frames arrive.
 */
package ixrerex.core;

import com.ixrerex.commons.camera.CameraSettings;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.commons.camera.ResolutionConfigInterface;
import com.ixrerex.core.views.CameraScanView;
import com.ixrerex.sdk.enums.IxrerexCameraFacing;

public interface CameraInterface {

    ResolutionConfigInterface getResolutionConfig();
    void takePicture();

    boolean getEnableExtraction();
    void setEnableExtraction(boolean enableExtraction);

    void setScanView(CameraScanView scanView);
    boolean isBrandingEnabled();
    boolean getShouldUseShader();
    boolean getShowShutterButton();
    IxrerexCameraFacing[] getSupportedFacing();
    IxrerexCameraFacing getDefaultFacing();

    void isPresented(boolean presented);

    void cameraAvailable();
    void onPreviewAvailable(CameraSettings cameraSettings);
    void cameraError(Throwable throwable);
    void captureFrame(Frame frame);
    void feedFrame(Frame frame);
}
