/*
 * Handles SmileCamera events on a looper. what 0 logs a disconnect. what 1 demotes the owning
 * AndroidNdkCamera with the error code in arg1. what 2 logs that an image is available and removes
 * the map entry keyed by the message. Each case acts only when the matching SmileCamera listener
 * is set.
 */
package app.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera2.SmileCamera;

public final class CameraHandler extends Handler {

    public final SmileCamera camera;

    public CameraHandler(SmileCamera camera, Looper looper) {
        super(looper);
        this.camera = camera;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.what;
        SmileCamera camera = this.camera;
        switch (type) {
            case 0:
                if (camera.mStateCb != null) {
                    BioLog.w("AndroidNDKCamera2", "onDisconnected--");
                }
                break;
            case 1:
                if (camera.mStateCb != null) {
                    CameraStateCallback callback = camera.mStateCb;
                    int errorCode = message.arg1;
                    // mStateCb must be an AndroidNdkCamera; any other CameraStateCallback throws
                    // ClassCastException here.
                    AndroidNdkCamera ndkCamera = (AndroidNdkCamera) callback;
                    BioLog.w("AndroidNDKCamera2", "onError-- err=" + errorCode);
                    // For example, arg1 = 4 gives the code "2_CAMERA_OPEN_COLOR_DEVICE_ON_ERROR"
                    // and the message "4".
                    ndkCamera.demote("2_CAMERA_OPEN_COLOR_DEVICE_ON_ERROR", "" + errorCode);
                }
                break;
            case 2:
                if (camera.mImageListener != null) {
                    PreviewSize size = (PreviewSize) camera.mAImageMap.get(message);
                    BioLog.e("AndroidNDKCamera2", "onNativeImageAvailable");
                    // Removing the entry keeps a handled message from lingering in mAImageMap.
                    camera.mAImageMap.remove(message);
                }
                break;
        }
    }
}
