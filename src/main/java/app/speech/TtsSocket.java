/*
 * WebSocket client for one TtsPlayer utterance. On open it tells the listener the utterance
 * started, sends a StartSynthesis message through the player's current socket, marks synthesis as
 * running, then reports the audio format. Binary frames are handed as ChunkPostTask jobs to the
 * player's work thread, and text replies are checked as mode 0 JSON on the timeout thread. Close
 * and error clear the synthesizing flag. The utterance id kept here is the one the listener
 * receives in each callback.
 */
package app.speech;

import android.speech.tts.UtteranceProgressListener;

import androidx.lifecycle.Q_2;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.utils.StringUtil;
import com.google.android.material.appbar.h_2;

import model.MessageHeader;

import tasks.ChunkPostTask;

import websocket.WebSocketClient;

import java.net.URI;
import java.util.HashMap;
import java.util.UUID;

public final class TtsSocket extends WebSocketClient {
    public final String utteranceId;
    public final TtsPlayer player;

    /**
     * text is accepted but not kept.
     */
    public TtsSocket(TtsPlayer player, URI uri, String utteranceId, String text) {
        super(uri);
        this.player = player;
        this.utteranceId = utteranceId;
    }

    @Override
    public final void onBinaryMessage(byte[] bArr) {
        // Chunks are posted in arrival order to the work thread, whose pending tasks speak2 and
        // stop remove.
        this.player.workHandler.post(new ChunkPostTask(this, 17, bArr, false));
    }

    @Override
    public final void onClose(int code, String reason) {
        // Close only clears the flag; the listener is not told, and the player keeps its socket
        // reference.
        this.player.synthesizing = false;
    }

    @Override
    public final void onError(Exception ex) {
        BioLog.e("TTSPlayerWS", ex);
        TtsPlayer ttsPlayer = this.player;
        // During a synthesis the flag is cleared and queued timeout-thread tasks are dropped
        // before the listener is told. The listener hears of the error in both cases.
        if (ttsPlayer.synthesizing) {
            ttsPlayer.synthesizing = false;
            ttsPlayer.timeoutHandler.removeCallbacksAndMessages(null);
            ttsPlayer.listener.onError(this.utteranceId);
        } else {
            ttsPlayer.listener.onError(this.utteranceId);
        }

    }

    @Override
    public final void onOpen() {
        BioLog.e("TTSPlayerWS", "onOpen: connected to WebSocket server appkey=" + this.player.appKey);
        TtsPlayer ttsPlayer = this.player;
        UtteranceProgressListener utteranceProgressListener = ttsPlayer.listener;
        String id = this.utteranceId;
        // The listener hears onStart before the StartSynthesis message is sent.
        utteranceProgressListener.onStart(id);
        BioLog.e("TTSPlayerWS", "startSynthesis");
        h_2 message = new h_2(10, false);
        MessageHeader messageHeader = new MessageHeader();
        message.b = messageHeader;
        message.c_2 = new Q_2(10);
        messageHeader.action = "StartSynthesis";
        UUID.randomUUID().toString().replace("-", "");
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        ((Q_2) message.c_2).getClass();
        // voiceType is used only when it is non-empty.
        if (!StringUtil.isNullorEmpty(ttsPlayer.voiceType)) {
            ((Q_2) message.c_2).getClass();
        }
        String json = JSON.toJSONString(message);
        String action = ((MessageHeader) message.b).action;
        HashMap map = new HashMap();
        map.put("action", action);
        map.put("result", json);
        com.alipay.drabelio.videoverify.videobox.h_2.g();
        // The message is sent through player.socketClient, so that field must already hold this
        // socket; synthesizing is set only after the send.
        ttsPlayer.socketClient.send(json);
        ttsPlayer.synthesizing = true;
        // Reports a 16000 Hz sample rate, audio format 2 (AudioFormat.ENCODING_PCM_16BIT) and one
        // channel.
        ttsPlayer.listener.onBeginSynthesis(id, 16000, 2, 1);
    }

    @Override
    public final void onTextMessage(String string) {
        BioLog.e("TTSPlayerWS", "onMessage: ".concat(string));
        // Text replies go to the timeout thread, not to the work thread that handles audio chunks.
        this.player.timeoutHandler.post(new JsonTypeCheckTask(0, this, string));
    }
}
