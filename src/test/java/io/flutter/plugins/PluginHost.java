package io.flutter.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zalrivik.flutter_bet.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the app and plays the Dart side of the plugins' channels through its engine. */
public final class PluginHost {
    /** What call gives when no reply came in time. */
    public static final Object NO_REPLY = new Object();

    /** Launches MainActivity on a fresh engine, which the registrant fills with the plugins. */
    public static FlutterEngine start() {
        FlutterEngineCache.getInstance().clear();
        return org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
    }

    /** Sends a call from Dart and returns the reply ("error CODE: MESSAGE" for errors). */
    public static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        return call(engine, channel, method, arguments, 20000);
    }

    /** The same, waiting at most timeoutMs for the reply (NO_REPLY when none came). */
    public static Object call(FlutterEngine engine, String channel, String method, Object arguments, long timeoutMs) {
        AtomicReference<Object> reply = new AtomicReference<>(NO_REPLY);
        engine.getDartExecutor().handleMessageFromDart(channel,
                StandardMessageCodec.encodeMethodCall(new MethodCall(method, arguments)),
                envelope -> StandardMessageCodec.deliverEnvelope(envelope, new MethodChannel.Result() {
                    public void success(Object result) { reply.set(result); }
                    public void error(String code, String message, Object details) { reply.set("error " + code + ": " + message); }
                    public void notImplemented() { reply.set("notImplemented"); }
                }));
        waitUntil(() -> reply.get() != NO_REPLY, timeoutMs);
        return reply.get();
    }

    /** Collects what the platform sends to Dart on the channel: decoded method calls, or the events of an event channel it listens to. */
    public static List<Object> listen(FlutterEngine engine, String channel, boolean methodCalls) {
        List<Object> received = new CopyOnWriteArrayList<>();
        engine.getDartExecutor().setDartMessageHandler(channel, (message, reply) -> {
            if (message == null) received.add("endOfStream");
            else if (methodCalls) received.add(StandardMessageCodec.decodeMethodCall(message));
            else StandardMessageCodec.deliverEnvelope(message, new MethodChannel.Result() {
                public void success(Object result) { received.add(result); }
                public void error(String code, String msg, Object details) { received.add("error " + code + ": " + msg); }
                public void notImplemented() { }
            });
            reply.reply(null);
        });
        if (!methodCalls) call(engine, channel, "listen", null);
        return received;
    }

    /** Runs the main looper, letting the clock move, until the condition holds or 20 s have passed. */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 20000);
    }

    private static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
    }

    private PluginHost() {
    }
}
