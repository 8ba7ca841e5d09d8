/*
 * Implements the device color module over the native edge bridge. initColorInfo, getColorInfo and
 * getColorLabel each call EdgeNativeBridge.scpInvokeEvent with a fixed event tag, while color code
 * and color label updates run later on the shared ExecutorHolder executor. Results are reported
 * through ReportSender.uploadDeviceColorInfo with cost and error code. initialize only schedules a
 * "pull" code update, so that update runs about 20 s later on another thread. Both update paths
 * are gated by bits of the global switch edge_device_color_update_switch, looked up on each call.
 */
package com.alipay.blueshield.legacy;

import app.facecapture.BoundsFormatter;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.modules.scp.ColorCodeUpdater;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;
import com.alipay.edge.legacy.face.EdgeException;
import com.alipay.edge.legacy.impl.EdgeNativeBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceColorModule implements IDeviceColorModule {

    /**
     * Length in milliseconds of each sleep slice in the delayed update loops.
     */
    private static final int SLEEP_SECTION = 50;

    /**
     * {@inheritDoc}
     */
    @Override
    public int initialize(Context ctx) {
        // Schedules the update and returns at once. The returned 0 does not depend on whether the
        // later update succeeds.
        updateColorCode("pull");
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int finitialize() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized int initColorInfo(int mode) {
        String data = null;
        int error = 0;
        double start = System.currentTimeMillis();
        int scpInitEventTag = 402313584;
        try {
            // The native result is cast to String. An EdgeException leaves data null and records
            // its error code.
            data = (String) EdgeNativeBridge.scpInvokeEvent(scpInitEventTag, mode);
        } catch (EdgeException e) {
            error = e.getErrorCode();
        }

        // The result is 1 only for a non-empty result, otherwise -1. For example, an empty string
        // with error 0 still returns -1.
        int ret = data != null && data.length() > 0 ? 1 : -1;

        double end = System.currentTimeMillis();
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("cost", String.valueOf(end - start));
        info.put("error", String.valueOf(error));
        info.put("salt", TextUtils2.orEmpty(data));

        // Reported on every call, success or failure, with an empty scene and the native result
        // under "salt".
        ReportSender.uploadDeviceColorInfo("color_info", "init", "", info);

        return ret;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getColorInfo(int backgroundColor, String traceId,
                               String pageName, Map<String, String> extra) {
        // Arguments are positional: the five-argument overload receives "" as traceId, this
        // traceId as pageName, and this pageName as transportBytes.
        return getColorInfo("", backgroundColor, traceId, pageName, extra);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColorLabel(int backgroundColor) {
        // Delegates with an empty traceId and null pageName and extra.
        return getColorLabel(backgroundColor, "", null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColorLabel(int backgroundColor, String traceId) {
        return getColorLabel(backgroundColor, traceId, null, null);
    }


    /**
     * 获取颜色信息
     *
     * @param extra 扩展字段
     */
    @Override
    public String getColorInfo(String traceId, int backgroundColor,
                               String pageName, String transportBytes, Map<String, String> extra) {
        String appId = null;
        String mode = null;
        String edgeExtinfoTraceId = null;
        // The three control keys are read and then removed from the caller's map. The caller sees
        // them gone afterwards, and the later putAll does not copy them.
        if (extra != null && !extra.isEmpty()) {
            edgeExtinfoTraceId = extra.get("edge-traceID");
            appId = extra.get("appid");
            mode = extra.get("mode");

            extra.remove("edge-traceID");
            extra.remove("appid");
            extra.remove("mode");
        }
        String data = null;
        // Only the exact string "1" selects mode 1. Null, "0" or any other value gives 0.
        int mode_int = "1".equals(mode) ? 1 : 0;
        double start = System.currentTimeMillis();
        try {
            int scpInvokeEventTag = -385037678;
            // The payload is passed as bytes in the platform default charset.
            data = (String) EdgeNativeBridge.scpInvokeEvent(scpInvokeEventTag, backgroundColor, traceId,
                    pageName, transportBytes.getBytes(), mode_int);
        } catch (EdgeException e) {
            // A bridge error is reported under the same "invoke" event as a success, with the
            // exception's error code and retlen 0.
            double end = System.currentTimeMillis();

            int len_arg = transportBytes != null ? transportBytes.length() : 0;

            HashMap<String, String> info = new HashMap<String, String>();
            info.put("cost", String.valueOf(end - start));
            info.put("error", String.valueOf(e.getErrorCode()));
            info.put("bizlen", String.valueOf(len_arg));
            info.put("retlen", String.valueOf(0));
            info.put("trace", TextUtils2.orEmpty(edgeExtinfoTraceId));
            info.put("appid", TextUtils2.orEmpty(appId));
            info.put("mode", String.valueOf(mode_int));
            if (extra != null && !extra.isEmpty()) {
                // Remaining extra entries are added last, so a key such as "cost" in extra
                // replaces the measured value.
                info.putAll(extra);
            }
            ReportSender.uploadDeviceColorInfo("color_info", "invoke", TextUtils2.orEmpty(pageName), info);
            // After the failure report, an empty string is returned without a second report.
            return "";
        }

        double end = System.currentTimeMillis();

        int len_arg = transportBytes != null ? transportBytes.length() : 0;
        // If the bridge returns null, retlen is 0 and null is returned to the caller.
        int len_ret = data != null ? data.length() : 0;

        HashMap<String, String> info = new HashMap<String, String>();
        info.put("cost", String.valueOf(end - start));
        info.put("error", String.valueOf(0));
        info.put("bizlen", String.valueOf(len_arg));
        info.put("retlen", String.valueOf(len_ret));
        info.put("trace", TextUtils2.orEmpty(edgeExtinfoTraceId));
        info.put("appid", TextUtils2.orEmpty(appId));
        info.put("mode", String.valueOf(mode_int));
        if (extra != null && !extra.isEmpty()) {
            info.putAll(extra);
        }
        ReportSender.uploadDeviceColorInfo("color_info", "invoke", TextUtils2.orEmpty(pageName), info);

        return data;
    }


    /**
     * 获取颜色标签信息
     *
     * @return 颜色标签。
     */
    @Override
    public String getColorLabel(int backgroundColor, String traceId,
                                String pageName, Map<String, String> extra) {
        try {
            int scpInvokeEventTag = -1265978226;
            // A success sends no report. Only an EdgeException produces a color_label/interface
            // record, after which "" is returned.
            return (String) EdgeNativeBridge.scpInvokeEvent(scpInvokeEventTag, backgroundColor, traceId, pageName);
        } catch (EdgeException e) {
            HashMap<String, String> info = BoundsFormatter.newHashMap("error", String.valueOf(e.getErrorCode()));
            ReportSender.uploadDeviceColorInfo("color_label", "interface", TextUtils2.orEmpty(pageName), info);
            return "";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateColorCode(String scene) {
        // A null text makes the worker fall back to the global value edge_device_color_code.
        updateColorCode(scene, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateColorCode(final String scene, final String text) {
        // Bit 2 of the update switch disables color code updates before anything is scheduled.
        if (isSwitchClose(2)) {
            return;
        }

        final int sleepTime;
        // "pull" waits 20 s, which is 20000 ms or 400 sleeps of 50 ms. Any other scene, null
        // included, waits 1 s.
        if ("pull".equals(scene)) {
            sleepTime = 20;
        } else {
            sleepTime = 1;
        }

        // The wait, the config lookup, the update and the report all run on the executor thread.
        // The caller returns immediately, and any exception there, including interruption, is
        // dropped.
        ExecutorHolder.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = sleepTime * 1000; i > 0; i -= SLEEP_SECTION) {
                        Thread.sleep(SLEEP_SECTION);
                    }

                    String data = text;
                    // A null or empty text falls back to the global config value. If that is empty
                    // too, nothing is updated or reported.
                    if (data == null || data.length() <= 0) {
                        data = GlobalConfig.getGlobalSwitch("edge_device_color_code");
                    }
                    if (TextUtils2.isEmpty(data)) {
                        return;
                    }

                    double start = System.currentTimeMillis();
                    int agent = -1;
                    int code = ColorCodeUpdater.updateCode(data, agent);
                    double end = System.currentTimeMillis();
                    // Only a non-zero result is reported, tagged with the caller's scene.
                    if (code != 0) {
                        String cost = String.valueOf(end - start);
                        String error = String.valueOf(code);
                        HashMap<String, String> info = new HashMap<String, String>();
                        info.put("cost", cost);
                        info.put("error", error);
                        ReportSender.uploadDeviceColorInfo("color_info", "update", scene, info);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void updateColorLabel(final String scene, String originText) {

        System.currentTimeMillis();
        final String updateScene = scene;
        try {
            // Bit 1 of the same switch disables label updates, so a switch value of 3 closes both
            // update paths.
            if (isSwitchClose(1)) {
                return;
            }

            // Only the "color" field is used; a missing field gives "" and ends the call.
            // Malformed JSON raises JSONException, which is printed, and nothing is scheduled.
            JSONObject obj = new JSONObject(originText);
            final String text = obj.optString("color", "");
            if (text == null || text.length() == 0) {
                return;
            }

            final int sleepTime;
            // Here the 20 s wait applies to scene "static", not "pull".
            if ("static".equals(scene)) {
                sleepTime = 20;
            } else {
                sleepTime = 1;
            }

            ExecutorHolder.getInstance().executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = sleepTime * 1000; i > 0; i -= SLEEP_SECTION) {
                            Thread.sleep(SLEEP_SECTION);
                        }

                        double start = System.currentTimeMillis();
                        int agent = -1;
                        // Uses the same agent value -1 as code updates. A non-zero result is
                        // reported under color_label/update with the original scene.
                        int code = ColorCodeUpdater.updateLabel(text, agent);
                        double end = System.currentTimeMillis();
                        if (code != 0) {
                            String cost = String.valueOf(end - start);
                            String error = String.valueOf(code);
                            HashMap<String, String> info = new HashMap<String, String>();
                            info.put("cost", cost);
                            info.put("error", error);
                            ReportSender.uploadDeviceColorInfo("color_label", "update", updateScene, info);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when every bit of switchValue is set in the switch. For example, a switch value of 3
     * closes both 1 and 2, and 2 closes only 2. A missing or non-numeric switch is treated as
     * open.
     */
    private static boolean isSwitchClose(int switchValue) {
        String value = GlobalConfig.getGlobalSwitch("edge_device_color_update_switch");
        int mainSwitch;
        try {
            mainSwitch = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return false;
        }
        if ((mainSwitch & switchValue) == switchValue) {
            return true;
        }
        return false;
    }

}
