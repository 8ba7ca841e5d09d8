// Stand-in for the websocket client library the speech sockets were written against (websocket.WebSocketClient), run over org.java-websocket.
package websocket;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.handshake.ServerHandshake;

public abstract class WebSocketClient {
    private final URI uri;
    private int connectTimeout;
    private int readTimeout;
    private org.java_websocket.client.WebSocketClient socket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextMessage(String message);

    public abstract void onBinaryMessage(byte[] data);

    public abstract void onError(Exception e);

    public abstract void onClose(int code, String reason);

    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public synchronized void connect() {
        final WebSocketClient outer = this;
        socket = new org.java_websocket.client.WebSocketClient(uri, new org.java_websocket.drafts.Draft_6455(), null, connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                outer.onOpen();
            }

            @Override
            public void onMessage(String message) {
                outer.onTextMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                outer.onBinaryMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                outer.onClose(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                outer.onError(ex);
            }
        };
        // A read timeout becomes the library's lost-connection check (whole seconds).
        if (readTimeout > 0) {
            socket.setConnectionLostTimeout(Math.max(1, readTimeout / 1000));
        }
        socket.connect();
    }

    public void send(String message) {
        socket.send(message);
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
