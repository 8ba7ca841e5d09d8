package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.camera.AndroidNdkCamera;
import app.camera.CameraHandler;

import com.alipay.zoloz.hardware.camera2.SmileCamera;

/**
 * Runs the NDK camera's work on its looper (kind 1): message 1 opens the native camera on the
 * stored preview surface, message 0 closes it.
 */
public final class MessageHandler extends Handler {
    public final Object target;
    public final int kind;

    public MessageHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind != 1) {
            return;
        }
        AndroidNdkCamera camera = (AndroidNdkCamera) target;
        if (msg.what == 1) {
            SmileCamera smile = new SmileCamera();
            smile.mStateCb = camera;
            smile.mImageListener = camera;
            smile.handler = new CameraHandler(smile, getLooper());
            camera.smileCamera = smile;
            String id = camera.cameraSelector == null ? "-1" : camera.cameraSelector.findBackCameraId();
            camera.cameraOpened = smile.open(id, camera.previewSurface);
        } else if (msg.what == 0 && camera.smileCamera != null) {
            camera.smileCamera.close();
            camera.smileCamera = null;
            camera.cameraOpened = false;
        }
    }
}
