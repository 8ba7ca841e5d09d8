package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Monitoring topics ReportSender uploads under: each names its use case and seed.
 */
public enum MonitorTopic {
    UC_SCP_EVENT_FRAMEWORK_RESULT,
    UC_DYNAMIC_DETECT_RESULT,
    RDS_TTM_INFO,
    UC_DEVICE_COLOR_INFO,
    UC_STORAGE_CHECK_MONITOR,
    UC_MM_FILE_UPLOAD,
    UC_RDS_APK_VERIFY,
    UC_SI_MONITOR;

    public String getUseCaseID() {
        return name();
    }

    public String getSeedID() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
