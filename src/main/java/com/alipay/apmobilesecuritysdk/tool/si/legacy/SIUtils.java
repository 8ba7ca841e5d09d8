/*
 * Static hooks that report SI events to the UC_SI_MONITOR topic with tag "si". Each event is a map
 * whose "action" key names the stage (init, apkPath or verify) plus its string values.
 */
package com.alipay.apmobilesecuritysdk.tool.si.legacy;

import com.alipay.alipaysecuritysdk.modules.scp.MonitorTopic;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;

import java.util.HashMap;

public class SIUtils {
    private static final String TAG = "SIUtils";

    public static void onSIInit(int ret, long total_time, long image_time) {
        // Any Throwable from building or uploading is swallowed, so reporting never propagates to
        // the caller.
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("action", "init");
            // Concatenating with "" turns every value into a string; a null argument is sent as
            // the text "null".
            hashMap.put("ret", ret + "");
            hashMap.put("total_time", total_time + "");
            hashMap.put("image_time", image_time + "");
            ReportSender.doUpload(MonitorTopic.UC_SI_MONITOR, true, hashMap, "si");
        } catch (Throwable unused) {
        }
    }

    public static void onSIVerifyPathResult(String str) {
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("action", "apkPath");
            hashMap.put("path", str + "");
            ReportSender.doUpload(MonitorTopic.UC_SI_MONITOR, true, hashMap, "si");
        } catch (Throwable unused) {
        }
    }

    public static void onSIVerifyResult(String str, String str2, String str3) {
        try {
            HashMap hashMap = new HashMap();
            hashMap.put("action", "verify");
            hashMap.put("type", str + "");
            hashMap.put("cname", str2 + "");
            hashMap.put("iname", str3 + "");
            ReportSender.doUpload(MonitorTopic.UC_SI_MONITOR, true, hashMap, "si");
        } catch (Throwable unused) {
        }
    }
}
