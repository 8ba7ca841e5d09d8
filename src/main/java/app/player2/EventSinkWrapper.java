/*
 * Puts a sink in front of a Flutter event channel so events can be sent at any time. Events reach
 * the listener's sink while one is attached and are dropped when none is. The constructor
 * registers an EventStreamHandler that sets and clears the inner sink.
 */
package app.player2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public final class EventSinkWrapper implements EventChannel.EventSink {
    public EventChannel.EventSink sink;

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // Reading the field once into a local keeps a concurrent onCancel from nulling it between
        // the check and the call.
        EventChannel.EventSink eventSink = this.sink;
        if (eventSink != null) {
            eventSink.error(errorCode, errorMessage, errorDetails);
        }
    }

    @Override
    public void success(Object event) {
        EventChannel.EventSink eventSink = this.sink;
        if (eventSink != null) {
            eventSink.success(event);
        }
    }

    @Override
    public void endOfStream() {
        EventChannel.EventSink eventSink = this.sink;
        if (eventSink != null) {
            eventSink.endOfStream();
        }
    }

    public EventSinkWrapper(BinaryMessenger binaryMessenger, String str) {
        new EventChannel(binaryMessenger, str).setStreamHandler(new EventStreamHandler(this));
    }
}
