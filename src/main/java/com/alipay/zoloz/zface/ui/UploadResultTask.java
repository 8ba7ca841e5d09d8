package com.alipay.zoloz.zface.ui;

import android.app.Activity;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.zoloz.zface.beans.UploadData;

/** Ends a face screen with the verification server's answer to the upload (kind 1: success). */
public final class UploadResultTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final UploadData data;

    public UploadResultTask(int kind, Activity activity, UploadData data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((BaseFaceActivity) activity).sendResponse(data.code, data.message);
        }
    }
}
