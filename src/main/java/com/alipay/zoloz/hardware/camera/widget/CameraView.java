package com.alipay.zoloz.hardware.camera.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The camera preview container of the face screens. */
public class CameraView extends FrameLayout {
    public boolean released;

    public CameraView(Context context) {
        super(context);
    }

    public void releaseCameraView() {
        released = true;
        removeAllViews();
    }
}
