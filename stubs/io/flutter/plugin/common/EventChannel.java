// Stand-in for Flutter's io.flutter.plugin.common.EventChannel (Flutter's embedding is not served):
// "listen"/"cancel" calls arrive from the Dart side; events go back as success or error envelopes.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) { messenger.setMessageHandler(name, null); return; }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = StandardMessageCodec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    public void success(Object event) { messenger.send(name, StandardMessageCodec.encodeSuccess(event)); }
                    public void error(String code, String msg, Object details) {
                        messenger.send(name, StandardMessageCodec.encodeError(code, msg, details));
                    }
                    public void endOfStream() { messenger.send(name, null); }
                });
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            }
            reply.reply(StandardMessageCodec.encodeSuccess(null));
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);
        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void endOfStream();
    }
}
