package com.drabelio.builder.report;

import android.app.Activity;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.drabelio.nfc.api.BacData;

import java.util.HashMap;

/** Sends the scan's events to the ReportListener registered with the bio services. */
public class Reporter extends ScanReporter {
    public final String ekycId;

    public Reporter(String ekycId) {
        this.ekycId = ekycId;
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        this.listener = manager == null ? null : manager.getBioService(ReportListener.class);
    }

    public void log(BacData data, String message) {
        BioLog.d("ZLZNFC", message + " " + data);
        HashMap<String, String> params = new HashMap<>();
        params.put("message", message);
        params.put("ekycId", ekycId);
        send("log", params);
    }

    public void record(String event, long value) {
        record(event, String.valueOf(value));
    }

    public void record(String event, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("value", value);
        params.put("ekycId", ekycId);
        if (listener != null) {
            listener.onRecord(event, params);
        }
    }

    public void reportError(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        params.put("ekycId", ekycId);
        send("error", params);
    }

    private void send(String event, HashMap<String, String> params) {
        if (listener != null) {
            listener.report(event, params);
        }
    }

    /** Logs the end of the screen's reporting. */
    public static void release(Activity activity) {
        BioLog.d("ZLZNFC", "release reporter of " + activity);
    }
}
