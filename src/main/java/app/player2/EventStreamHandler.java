/*
 * Keeps the wrapper's sink in step with the Dart listener: it is set on listen and cleared on
 * cancel, so later events are dropped.
 */
package app.player2;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {

    public final EventSinkWrapper wrapper;

    public EventStreamHandler(EventSinkWrapper wrapper) {
        this.wrapper = wrapper;

    }

    @Override
    public void onCancel(Object args) {
        wrapper.sink = null;
    }

    @Override
    public void onListen(Object args, EventChannel.EventSink sink) {
        wrapper.sink = sink;
    }
}
