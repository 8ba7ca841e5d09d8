package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks once whether the app is repackaged: reports the SHA-1 of its signing certificate
 * (UC_RDS_APK_VERIFY: code, signature count, digest), code -10002 when it can't be read.
 */
public class RepackCheckTask implements Runnable {
    @Override
    public void run() {
        if (RepackCheckState.checked) {
            return;
        }
        RepackCheckState.checked = true;
        try {
            Context context = SdkContext.getInstance().context;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            StringBuilder digest = new StringBuilder();
            if (signatures != null && signatures.length > 0) {
                for (byte b : MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray())) {
                    digest.append(String.format("%02x", b));
                }
            }
            ReportSender.uploadUseCase(MonitorTopic.UC_RDS_APK_VERIFY, "0",
                    String.valueOf(signatures == null ? 0 : signatures.length), digest.toString());
        } catch (Exception e) {
            ReportSender.uploadUseCase(MonitorTopic.UC_RDS_APK_VERIFY, "-10002", "0", String.valueOf(e.getMessage()));
        }
    }
}
