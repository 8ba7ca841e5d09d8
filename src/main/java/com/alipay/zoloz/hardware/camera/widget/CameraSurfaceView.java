package com.alipay.zoloz.hardware.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Camera preview surface of the face screens; the camera is shared by the whole process. */
public class CameraSurfaceView extends SurfaceView {
    public static app.device.CameraInterface sCamera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the process's face camera. */
    public static void release() {
        app.device.CameraInterface camera = sCamera;
        sCamera = null;
        if (camera != null) {
            camera.releaseCamera();
        }
    }
}
