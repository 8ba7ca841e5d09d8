/*
 * Background task that waits delaySeconds and then applies colorConfig through
 * ColorCodeUpdater.updateCode, wrapped in a crash-guard start/release pair. It reports cost and
 * error code under updateScene only when the update returns non-zero. All three fields are fixed
 * at construction.
 */
package com.alipay.alipaysecuritysdk.sign.legacy.manager;

import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.modules.scp.ColorCodeUpdater;
import com.alipay.alipaysecuritysdk.modules.scp.CrashInfoProvider;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;

import java.util.HashMap;

/**
 * The Class ColorUpdateTask.
 */
public class ColorUpdateTask implements Runnable {
    public final String colorConfig;
    public final int delaySeconds;
    public final String updateScene;

    public ColorUpdateTask(SignManager manager, int delaySeconds, String colorConfig, String updateScene) {
        this.delaySeconds = delaySeconds;
        this.colorConfig = colorConfig;
        this.updateScene = updateScene;
    }

    @Override
    public void run() {
        try {
            // Wait in short slices before updating the color code
            for (int remaining = delaySeconds * 1000; remaining > 0; remaining -= 50) {
                // For example, delaySeconds 3 gives 3000 ms, which is 60 sleeps of 50 ms. Zero or
                // a negative value skips the wait.
                Thread.sleep(50L);
            }
            double start = System.currentTimeMillis();
            CrashInfoProvider.getInstance();
            // Start and release use the same tag and bracket only the updateCode call.
            CrashGuardJNIBridge.startCrashGuard("8e81ac");
            int code = ColorCodeUpdater.updateCode(this.colorConfig, -1);
            CrashInfoProvider.getInstance();
            CrashGuardJNIBridge.releaseCrashGuard("8e81ac");
            double end = System.currentTimeMillis();
            // Only a non-zero code is reported. Cost is a double string of elapsed milliseconds,
            // for example "12.0". Any exception, including interruption during the wait, ends the
            // task silently.
            if (code != 0) {
                String cost = String.valueOf(end - start);
                String error = String.valueOf(code);
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("cost", cost);
                info.put("error", error);
                ReportSender.uploadDeviceColorInfo("color_info", "update", updateScene, info);
            }
        } catch (Exception e) {
        }
    }
}
