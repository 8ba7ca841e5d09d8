/*
 * Text-to-speech engine that streams each utterance from a WebSocket synthesis service into an
 * AudioTrack. speak2 resets the track, opens a new TtsSocket for the text and starts playback.
 * That socket sends StartSynthesis when it opens and posts its audio chunks to workHandler. stop
 * halts playback and drops the socket only while synthesis is running; shutdown also quits both
 * handler threads and releases the track. audioTrack, both threads and both handlers are not
 * created here and must be assigned before use, and setListener must be called before a socket
 * opens.
 */
package app.speech;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.UtteranceProgressListener;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.videoverify.videobox.TtsEngine;
import com.alipay.drabelio.videoverify.videobox.h_2;

import app.state.MessageLevel;

import face.session.SessionHolder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public final class TtsPlayer implements TtsEngine {
    public String appKey;
    public String token,
            voiceType;
    public SessionHolder errorReporter;
    public AudioTrack audioTrack;
    /**
     * isSpeaking returns this flag; stop, shutdown and speak2 all clear it.
     */
    public boolean playing;
    public TtsSocket socketClient;
    /**
     * True from the StartSynthesis send until close, error, stop or release. It decides whether
     * stop and buildSocketClient tear down the socket.
     */
    public boolean synthesizing;
    public Handler timeoutHandler;
    public HandlerThread timeoutThread,
            workThread;
    public Handler workHandler;
    public Locale locale;
    public UtteranceProgressListener listener;
    public int bufferSize;
    public long startTime;

    @Override
    public final void shutdown() {
        BioLog.e("TTSPlayerWS", "shutdown");
        this.timeoutHandler.removeCallbacksAndMessages(null);
        releaseSocket();
        // The timeout thread is quit before playback is halted; track.release comes last, after
        // the work handler's tasks are removed and its thread is asked to quit.
        this.timeoutThread.quitSafely();
        this.playing = false;
        AudioTrack track = this.audioTrack;
        // 3 is AudioTrack.PLAYSTATE_PLAYING, so buffered audio is stopped and flushed only when
        // the track is playing.
        if (track.getPlayState() == 3) {
            track.stop();
            track.flush();
        }

        this.workHandler.removeCallbacksAndMessages(null);
        this.workThread.quitSafely();
        track.release();
    }

    @Override
    public final void flush2() {
    }

    @Override
    public final void start2() {
    }

    @Override
    public final void speak2(String text, String utteranceId) {
        AudioTrack track = this.audioTrack;
        BioLog.e("TTSPlayerWS", "speek:" + text);
        try {
            // Each new utterance resets playback. Buffered audio is flushed, queued chunks from the
            // previous utterance are dropped, and play() restarts the track once the old synthesis
            // is stopped.
            this.playing = false;
            if (track.getPlayState() == 3) {
                track.stop();
                track.flush();
            }

            this.workHandler.removeCallbacksAndMessages(null);
            // buildSocketClient stops any synthesis still running and starts connecting before the
            // track restarts.
            this.socketClient = buildSocketClient(utteranceId, text);
            track.play();
            HashMap map = new HashMap();
            map.put("action", "tts");
            map.put("result", "willingVerificationSpeech");
            h_2.g();
        } catch (URISyntaxException e) {
            SessionHolder holder = this.errorReporter;
            Exception exc = new Exception("willingVerificationSpeech failed");
            holder.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, exc);
        }

    }

    @Override
    public final void setListener(UtteranceProgressListener utteranceProgressListener) {
        this.listener = utteranceProgressListener;
    }

    public final TtsSocket buildSocketClient(String utteranceId, String text) throws URISyntaxException {
        BioLog.e("TTSPlayerWS", "buildWebSocketClient: ");
        // Only an active synthesis is stopped before the new socket replaces this one.
        if (this.socketClient != null && this.synthesizing) {
            stop();
        }

        UUID.randomUUID().toString().replace("-", "");
        this.startTime = 0L;
        // Uses the same gateway property and token query as SpeechRecognizer2.
        String str = System.getProperty("nls.gateway.url", "wss://nls-gateway-ap-southeast-1.aliyuncs.com/ws/v1") + "?token=" + this.token;
        TtsSocket ttsSocket = new TtsSocket(this, new URI(str), utteranceId, text);
        // Connect and read timeouts are 80000 ms, eight times the recognizer's 10000.
        ttsSocket.setConnectTimeout(80000);
        ttsSocket.setReadTimeout(80000);
        ttsSocket.connect();
        return ttsSocket;
    }

    public final void releaseSocket() {
        TtsSocket ttsSocket = this.socketClient;
        if (ttsSocket == null) {
            return;
        }

        try {
            try {
                ttsSocket.close();
                // synthesizing is cleared only when close succeeds, while socketClient is nulled
                // either way.
                this.synthesizing = false;
            } catch (Throwable th) {
                BioLog.e("TTSPlayerWS", "release: ", th);
            }

        } finally {
            this.socketClient = null;
        }

    }

    @Override
    public final void stop() {
        BioLog.e("TTSPlayerWS", "stop");
        this.workHandler.removeCallbacksAndMessages(null);
        this.playing = false;
        AudioTrack track = this.audioTrack;
        if (track.getPlayState() == 3) {
            track.stop();
            track.flush();
        }

        this.timeoutHandler.removeCallbacksAndMessages(null);
        // The socket is released only during synthesis. After synthesis ends, the socket stays in
        // socketClient until the next utterance or shutdown.
        if (this.socketClient != null && this.synthesizing) {
            this.synthesizing = false;
            releaseSocket();
        }

    }

    @Override
    public final boolean isSpeaking() {
        return this.playing;
    }
}
