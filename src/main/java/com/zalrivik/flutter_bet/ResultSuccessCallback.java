/*
 * Adapts a CompletionCallback to a Flutter result: the received value is cast to String and sent
 * as success, and UnitValue.INSTANCE is returned. A non-String value throws ClassCastException.
 */
package com.zalrivik.flutter_bet;

import function.CompletionCallback;

import io.flutter.plugin.common.MethodChannel;

import unit.UnitValue;

public final class ResultSuccessCallback implements CompletionCallback {
    public final MethodChannel.Result result;

    public ResultSuccessCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // function.CompletionCallback
    public final Object invoke(Object obj) {
        result.success((String) obj);
        return UnitValue.INSTANCE;
    }
}
