/*
 * Routes Flutter method calls to one of three MainActivity handlers, chosen by the integer fixed
 * at construction, so a single class can serve several channels.
 */
package com.zalrivik.flutter_bet;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;

public final class MainActivityCallHandler implements MethodChannel.MethodCallHandler {
    public final int requestType;
    public final MainActivity activity;

    public MainActivityCallHandler(MainActivity activity, int i) {
        this.requestType = i;
        this.activity = activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // 0 goes to handleMemoryCall and 1 to handleHostCall; every other value, negatives
        // included, goes to handleAndroidMessageCall.
        switch(this.requestType) {
            case 0:
                this.activity.handleMemoryCall(methodCall, result);
                return;
            case 1:
                this.activity.handleHostCall(methodCall, result);
                return;
            default:
                this.activity.handleAndroidMessageCall(methodCall, result);
                return;
        }
    }
}
