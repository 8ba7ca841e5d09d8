// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (Flutter's embedding is not served):
// calls and replies cross the BinaryMessenger in StandardMessageCodec's encoding, as in the real embedding.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = StandardMessageCodec.decodeMethodCall(message);
            try {
                handler.onMethodCall(call, new Result() {
                    public void success(Object result) { reply.reply(StandardMessageCodec.encodeSuccess(result)); }
                    public void error(String code, String msg, Object details) {
                        reply.reply(StandardMessageCodec.encodeError(code, msg, details));
                    }
                    public void notImplemented() { reply.reply(null); }
                });
            } catch (RuntimeException e) {
                reply.reply(StandardMessageCodec.encodeError("error", e.getMessage(), null));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) { invokeMethod(method, arguments, null); }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, StandardMessageCodec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> StandardMessageCodec.deliverEnvelope(reply, callback));
    }

    public interface Result {
        void success(Object result);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }
}
