package com.drabelio.builder.report;

import com.drabelio.nfc.NFCScanActivity;

/** Report state shared by the scan screen's helpers. */
public class ScanReporter {
    public ReportListener listener;
    public long uploadStartTime;

    /** Records the read time of the screen's scan. */
    public static void onScanFinished(NFCScanActivity activity) {
        Reporter reporter = NFCScanActivity.getReporter(activity);
        if (reporter != null) {
            reporter.record("scanFinished", System.currentTimeMillis() - activity.startTime);
        }
    }
}
