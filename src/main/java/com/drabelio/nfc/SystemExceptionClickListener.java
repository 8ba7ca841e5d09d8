/*
 * Handles the button on the system exception dialog. It records the click, dismisses the dialog,
 * and builds a response carrying the given sub-code and the upload result's default message. It
 * then sends the response through the activity and finishes the activity.
 */
package com.drabelio.nfc;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.workspace.BioFragmentResponse;

public final class SystemExceptionClickListener implements DialogInterface.OnClickListener {
    public final NFCScanActivity activity;
    public final String subCode;

    public SystemExceptionClickListener(NFCScanActivity activity, String subCode) {
        this.activity = activity;
        this.subCode = subCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NFCScanActivity activity = this.activity;
        NFCScanActivity.getReporter(activity).record("systemException_error", Integer.toString(1));
        dialogInterface.dismiss();
        BioUploadResult uploadResult = new BioUploadResult();
        String subCode = this.subCode;
        // A null or empty subCode leaves the BioUploadResult's default subCode in place.
        if (!TextUtils.isEmpty(subCode)) {
            uploadResult.subCode = subCode;
        }
        BioFragmentResponse response = new BioFragmentResponse();
        // The BioUploadResult only supplies defaults; its subCode and subMsg are copied field by
        // field into the response that is actually sent.
        response.subCode = uploadResult.subCode;
        response.subMsg = uploadResult.subMsg;
        activity.sendResponse(response);
        activity.finish();
    }
}
