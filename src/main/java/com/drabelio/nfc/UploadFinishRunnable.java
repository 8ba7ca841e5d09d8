/*
 * Posted by UploadResponseCallback with an 800 ms delay when the upload returns 1001. It dismisses
 * any dialog still shown, passes the upload result to sendUploadFailure and finishes the activity.
 */
package com.drabelio.nfc;

import com.alipay.mobile.security.bio.service.BioUploadResult;

import drabelio.ap.com.toolkit.ui.DialogHelper;

public final class UploadFinishRunnable implements Runnable {
    public final UploadResponseCallback owner;
    public final BioUploadResult result;

    public UploadFinishRunnable(UploadResponseCallback owner, BioUploadResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        UploadResponseCallback owner = this.owner;
        DialogHelper dialogHelper = owner.activity.dialogHelper;
        // Guards against an activity without a dialog helper; dismissal is repeated here after the
        // delay.
        if (dialogHelper != null) {
            dialogHelper.dismissDialog();
        }
        NFCScanActivity.sendUploadFailure(owner.activity, this.result);
        owner.activity.finish();
    }
}
