package com.alipay.zoloz.hardware.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview container of the face screens. */
public class CameraView extends FrameLayout {
    public boolean released;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void releaseCameraView() {
        released = true;
        removeAllViews();
    }
}
