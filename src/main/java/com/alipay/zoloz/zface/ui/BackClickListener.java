package com.alipay.zoloz.zface.ui;

import android.app.Activity;
import android.view.View;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;
import com.alipay.mobile.security.bio.constants.CodeConstants;

/** Back button of a face screen (kind 0): the user leaves, the flow ends with 301/USER_BACK. */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((BaseFaceActivity) activity).sendResponse(301, CodeConstants.USER_BACK);
        }
    }
}
