/*
 * Connects the install-trace SDK listener to a single Flutter result: an error becomes a Flutter
 * error, and install data is sent as its toString text.
 */
package com.zalrivik.flutter_bet;

import android.util.Log;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import io.flutter.plugin.common.MethodChannel;

public final class ShareTraceInstallCallback implements ShareTraceInstallListener {
    public final MethodChannel.Result result;

    public ShareTraceInstallCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // cn.net.shoot.sharetracesdk.ShareTraceInstallListener
    public final void onError(int i, String str) {
        Log.e("MainActivity", "Get install trace info error. code=" + i + ",msg=" + str);
        // The int code becomes the error code string (3 becomes "3"), the SDK message becomes the
        // error message, and no details are attached.
        result.error(String.valueOf(i), str, null);
    }

    @Override // cn.net.shoot.sharetracesdk.ShareTraceInstallListener
    public final void onInstall(AppData appData) {
        Log.i("MainActivity", "appData=" + appData.toString());
        result.success(appData.toString());
    }
}
