/*
 * Speech engine contract that TtsInitListener starts, flushes and gives a listener;
 * app.speech.TtsPlayer implements it.
 */
package com.alipay.drabelio.videoverify.videobox;

import android.speech.tts.UtteranceProgressListener;

public interface TtsEngine {
    boolean isSpeaking();

    void setListener(UtteranceProgressListener utteranceProgressListener);

    void flush2();

    void start2();

    void speak2(String str, String str2);

    void shutdown();

    void stop();
}
