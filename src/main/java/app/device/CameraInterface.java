package app.device;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alipay.mobile.security.faceauth.circle.protocol.DeviceSetting;

import java.util.List;

/** A camera of the face flow (Camera1, camera2 or the NDK camera). */
public interface CameraInterface {
    int getColorWidth();

    int getColorHeight();

    int getPreviewWidth();

    int getPreviewHeight();

    void getExif(boolean includeThumbnail);

    int getCameraViewRotation();

    void initCamera(int cameraId, int previewFormat, boolean flag);

    void initCamera(DeviceSetting setting);

    void setOntShotPreviewCallback();

    void startCamera();

    void stopCamera();

    void releaseCamera();

    void resetParams();

    void startPreview(SurfaceHolder holder, float focusDistance, int zoom, int previewMode);

    void stopPreview();

    void setCallback(CameraCallback callback);

    void setCameraParams(List params);

    CameraParams getCameraParams();

    boolean isMirror();

    Rect getROI();

    String getCameraSN();

    String getFirmwareVersion();

    void resumePreview();

    void autoFocus(List rects, Camera.AutoFocusCallback callback);
}
