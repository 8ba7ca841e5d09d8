package com.alipay.zoloz.zface.ui;

import android.app.Activity;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

/** Guide events of a face screen: a time-out shows the screen's time-out dialog. */
public final class GuideCallback {
    public final Activity activity;

    public GuideCallback(Activity activity) {
        this.activity = activity;
    }

    public void onTimeout() {
        ((BaseFaceActivity) activity).dialogController.showTimeoutDialog();
    }
}
