/*
 * Runnable that fetches a device configuration for one scene and hands the outcome back through a
 * shared String array and a CountDownLatch. It builds a request from the simple device info map,
 * asks TextUtils2 for the config, and parses the response's dynamic field through the common
 * handler. A caller can wait on the latch and then read results[0] for the parsed value or
 * results[1] for a status code.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.api.legacy.tool.StringTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 设备配置任务;
 *
 */
public class DeviceConfigTask implements Runnable {

    public final Context context;
    public final String scene;
    /**
     * Needs at least two slots: index 0 receives the parsed value and index 1 a status code as a
     * string.
     */
    public final String[] results;
    public final CountDownLatch latch;

    public DeviceConfigTask(DevSecInfoCache cache,
                            Context context,
                            String scene,
                            String[] results,
                            CountDownLatch latch) {
        this.context = context;
        this.scene = scene;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            DeviceConfigRequest req = new DeviceConfigRequest();
            Map<String, String> map = StorageHandler.getInstance().deviceInfoHandler.getSimpleDeviceInfo(context);
            req.os = "android";
            req.apdid = "";
            if (req.deviceDataMap == null) {
                req.deviceDataMap = new HashMap<String, String>();
            }
            req.deviceDataMap.putAll(map);
            DeviceConfigResult result = TextUtils2.requestDeviceConfig(context, scene, req);
            String dynamic = null;
            if (result != null && result.resultData != null) {
                dynamic = StorageHandler.getInstance().commonHandler.parseDynamic(scene, result.resultData.get("dynamic"));
                if (!StringTool.isBlank(dynamic)) {
                    results[0] = dynamic;
                    TextUtils2.savePref(context, "si_pref", "76e4", dynamic);
                } else {
                    // A response arrived but its dynamic value parsed blank, giving status "3"; a
                    // missing response or missing resultData gives "4" below.
                    results[1] = String.valueOf(3);
                }
            } else {
                results[1] = String.valueOf(4);
            }
        } catch (Exception e) {
        } finally {
            // Counted down on every path, including a thrown exception, so a waiting caller is
            // released even when neither slot was filled.
            latch.countDown();
        }
    }
}
