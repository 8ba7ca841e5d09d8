/*
 * Handles the "t_host_params" call by configuring the install-attribution SDK with the host and
 * key from the call and then requesting install parameters. The JSON the SDK delivers is returned
 * to Flutter as a string on the same result. Any other method name gets notImplemented.
 */
package com.zalrivik.flutter_bet;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tinstall.tinstall.TInstall;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

public class MyHostChannelPlugin implements MethodChannel.MethodCallHandler {
    private static final String TAG = "MainActivity";
    private Application application;
    private Activity activity;

    public MyHostChannelPlugin(Application app, Activity ac) {
        application = app;
        activity = ac;
    }

    /**
     * Static so that the SDK's lambda can forward to it using only the captured result.
     */
    public static void onInstallBack(MethodChannel.Result result, JSONObject json) {
        notifyInstallBack(result, json);
    }

    /**
     * 向 Flutter 通知安装信息
     */
    private static void notifyInstallBack(MethodChannel.Result result, JSONObject json) {
        Log.i(TAG, "t_host_params, installBack, :" + json.toString());
        result.success(json.toString());
    }
    /**
     * Sets the host, initialises with the key, then requests install data; the Flutter result is
     * answered later, from the SDK's callback, not inside this method.
     */
    private void startInstall(String host, String key, MethodChannel.Result result) {
        //设置适宜的通道
        TInstall.setHost(host);
        // 初始化SDK
        TInstall.init(application, key);
        // 获取安装参数
        TInstall.getInstall(activity, json -> onInstallBack(result, json));
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("t_host_params")) {
            // call.argument returns null for a key that is absent, and such nulls are passed to
            // the SDK unchanged.
            String host = call.argument("host");
            String key = call.argument("key");
            Log.i(TAG, "t_host_params, host:" + host + "; key:" + key);
            startInstall(host, key, result);
        } else {
            result.notImplemented();
        }
    }
}
