/*
 * Handles the server's answer to a scan upload. It reports the result as JSON together with the
 * elapsed upload time, dismisses the progress dialog, then routes on productRetCode. Code 1001
 * finishes the activity 800 ms later through UploadFinishRunnable. Codes 3001 and 3002 go to the
 * network error handling with subMsg. Every other code shows a system error with subCode.
 */
package com.drabelio.nfc;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioUploadCallBack;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.builder.report.ReportListener;
import com.drabelio.builder.report.ScanReporter;

import java.util.HashMap;

public final class UploadResponseCallback implements BioUploadCallBack {
    public final NFCScanActivity activity;

    public UploadResponseCallback(NFCScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onResponse(BioUploadResult result) {
        BioLog.d("ZLZNFC", "onResponse: " + result.productRetCode);
        NFCScanActivity activity = this.activity;
        ScanReporter reporter = NFCScanActivity.getReporter(activity);
        HashMap map = new HashMap();
        map.put("uploadResult", JSON.toJSONString(result));
        StringBuilder stringBuilder = new StringBuilder();
        // Elapsed milliseconds since the reporter's uploadStartTime; for example, a start at 10000
        // and a response at 12500 give "2500".
        stringBuilder.append(System.currentTimeMillis() - reporter.uploadStartTime);
        map.put("uploadTime", stringBuilder.toString());
        ReportListener listener = reporter.listener;
        // With no listener, the uploadEnd map is built but not recorded.
        if (listener != null) {
            listener.onRecord("uploadEnd", map);
        }
        if (activity.dialogHelper != null) {
            activity.dialogHelper.dismissDialog();
        }
        switch (result.productRetCode) {
            case 1001:
                // Posted through the hint view, so UploadFinishRunnable runs on the UI thread 800
                // ms later.
                NFCScanActivity.getHintText(activity).postDelayed(new UploadFinishRunnable(this, result), 800);
                break;
            case 3001:
            case 3002:
                NFCScanActivity.handleNetworkError(activity, result.subMsg);
                break;
            default:
                activity.showSystemError(result.subCode);
                break;
        }
        // Returns false on every path.
        return false;
    }
}
