package com.zalrivik.flutter_bet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.util.concurrent.atomic.AtomicReference;

/** Plays the Dart side of a channel: sends a method call through the engine's messenger and waits for the reply. */
final class DartSide {
    static final Object NO_REPLY = new Object();

    static Object call(FlutterEngine engine, String channel, String method, Object arguments, long timeoutMs) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        engine.getDartExecutor().handleMessageFromDart(channel,
                StandardMessageCodec.encodeMethodCall(new MethodCall(method, arguments)),
                envelope -> StandardMessageCodec.deliverEnvelope(envelope, new MethodChannel.Result() {
                    public void success(Object result) { reply.set(result); }
                    public void error(String code, String message, Object details) { reply.set("error " + code + ": " + message); }
                    public void notImplemented() { reply.set("notImplemented"); }
                }));
        long end = System.currentTimeMillis() + timeoutMs;
        while (reply.get() == NO_REPLY && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        return reply.get();
    }

    private DartSide() {
    }
}
