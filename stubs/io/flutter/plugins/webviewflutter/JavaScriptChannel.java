// Stand-in for webview_flutter's JavaScriptChannel (the Flutter plugin is not served): a hands a message from the page to the channel's receiver.
package io.flutter.plugins.webviewflutter;

import java.util.function.Consumer;

public class JavaScriptChannel {
    public final String javaScriptChannelName;
    private final Consumer<String> receiver;

    public JavaScriptChannel(String javaScriptChannelName, Consumer<String> receiver) {
        this.javaScriptChannelName = javaScriptChannelName;
        this.receiver = receiver;
    }

    public static void a(JavaScriptChannel channel, String message) {
        channel.receiver.accept(message);
    }
}
