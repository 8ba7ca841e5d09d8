// Stands in for the NDK (native camera2) camera of the face SDK, whose JNI library is not available: opening fails with the native error code, reported through the camera's handler.
package com.alipay.zoloz.hardware.camera2;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import app.camera.CameraStateCallback;
import app.camera.ImageAvailableListener;

import java.util.HashMap;

public class SmileCamera {
    /** ACAMERA_ERROR_CAMERA_DEVICE of the NDK camera. */
    public static final int ERROR_CAMERA_DEVICE = 4;

    public CameraStateCallback mStateCb;
    public ImageAvailableListener mImageListener;
    public final HashMap<Object, Object> mAImageMap = new HashMap<>();
    public Handler handler;

    /** Without the native library no device opens; the error goes to the state callback (message 1). */
    public boolean open(String cameraId, Surface surface) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 1, ERROR_CAMERA_DEVICE, 0));
        }
        return false;
    }

    public void close() {
        mAImageMap.clear();
    }
}
