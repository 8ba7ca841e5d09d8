/*
 * Checked exception holding a message and the TtsPlayer it concerns.
 */
package com.alipay.drabelio.videoverify.videobox;

public class TtsException extends Exception {
    final TtsPlayer player;

    public TtsException(TtsPlayer tts, String str) {
        super(str);
        this.player = tts;
    }
}
