/*
 * Runnable that parses a JSON text on whichever thread runs it: as a TtsResponse in mode 0, and as
 * a DeviceOrientation in any other mode. It throws ClassCastException when the parse yields null,
 * and otherwise discards the parsed object.
 */
package app.speech;

import com.alibaba.fastjson.JSON;

import model.DeviceOrientation;
import model.TtsResponse;

import websocket.WebSocketClient;

public final class JsonTypeCheckTask implements Runnable {
    public final int mode;
    public final String json;

    /**
     * The client argument is not stored; only mode and message are kept.
     */
    public JsonTypeCheckTask(int mode, WebSocketClient client, String message) {
        this.mode = mode;
        this.json = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Only a non-null parse result lets run finish without throwing.
                if (JSON.parseObject(this.json, TtsResponse.class) == null) {
                    throw new ClassCastException();
                }
                break;
            // Every mode other than 0 lands here, including the 1 that RecognizerSocket posts.
            default:
                if (JSON.parseObject(this.json, DeviceOrientation.class) == null) {
                    throw new ClassCastException();
                }
                break;
        }

    }
}
