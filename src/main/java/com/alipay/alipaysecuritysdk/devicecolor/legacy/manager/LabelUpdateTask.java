/*
 * Waits the given number of seconds, then pushes the stored label through ColorCodeUpdater. When
 * the returned code is nonzero, it reports that code and the elapsed call time through
 * ReportSender.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import com.alipay.alipaysecuritysdk.modules.scp.ColorCodeUpdater;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;

import java.util.HashMap;

public class LabelUpdateTask implements Runnable {

    public final int seconds;
    public final String tag;
    public final String label;

    public LabelUpdateTask(DeviceColorManager deviceColorManager, int seconds, String tag, String label) {
        this.seconds = seconds;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public void run() {
        // An interrupt during the wait is swallowed by the catch below, so the update never runs.
        try {
            // Waits in 50 ms sleeps: 2 seconds gives 2000 ms, or 40 sleeps, while zero or negative
            // seconds skip the wait.
            int totalMill = seconds * 1000;
            int mill = totalMill;
            while (mill > 0) {
                mill = mill - 50;
                Thread.sleep(50L);
            }
            double before = System.currentTimeMillis();
            int error = ColorCodeUpdater.updateLabel(label, -1);
            double after = System.currentTimeMillis();
            if (error != 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cost", String.valueOf(after - before));
                map.put("error", String.valueOf(error));
                ReportSender.uploadDeviceColorInfo("color_label", "update", tag, map);
            }
        } catch (Exception ignored) {
        }
    }

}
