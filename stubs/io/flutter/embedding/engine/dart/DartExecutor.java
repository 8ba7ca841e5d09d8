// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (Flutter's embedding is not served).
// It is the engine's BinaryMessenger. There is no Dart VM: whoever plays the Dart side calls
// handleMessageFromDart, and receives what the platform sends through setDartMessageHandler.
package io.flutter.embedding.engine.dart;

import android.content.res.AssetManager;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private AssetManager assetManager;
    private final ConcurrentHashMap<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();

    public DartExecutor(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public BinaryMessenger getBinaryMessenger() { return this; }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) platformHandlers.remove(channel); else platformHandlers.put(channel, handler);
    }

    /** A message from the Dart side to the platform handler of the channel; no handler answers null. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** The Dart side's listener of what the platform sends on the channel. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) dartHandlers.remove(channel); else dartHandlers.put(channel, handler);
    }
}
