/*
 * Turns utterance callbacks from the speech engine into steps of the session held in callback.
 * TtsInitListener sets state and engine while holding lock. When the platform engine is dropped,
 * it calls createEngine, which installs an app.speech.TtsPlayer for en or zh locales. While the
 * utterance with id speech plays, onRangeStart and onDone grow a highlight span over spannableText
 * and post it to the session's main handler. Finishing speech, agreement, no_voice or wrong_answer
 * returns the state machine to waiting for agreement; the last two first raise retryCount.
 */
package com.alipay.drabelio.videoverify.videobox;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.google.common.util.concurrent.T_2;

import face.session.SessionHolder;
import face.session.WillingController;

import app.state.MessageLevel;

import text.StringUtil;

import util.CollectionsUtil;

import java.util.Locale;

public final class TtsPlayer extends UtteranceProgressListener {
    public SessionHolder callback;
    public TtsEngine engine;
    public Handler handler;
    public HandlerThread handlerThread;
    public ForegroundColorSpan highlightSpan;
    public String lastText;
    /**
     * Monitor that TtsInitListener holds while it picks the engine, notifying waiters when done.
     */
    public final Object lock = new Object();
    public String speechText;
    public SpannableStringBuilder spannableText;
    /**
     * -1 until init reports; then the TextToSpeech init status, or 0 once createEngine installs
     * its engine.
     */
    public int state = -1;
    public String currentText;

    /**
     * Does nothing for a null locale or a language other than en or zh, leaving engine as it was.
     */
    public static void createEngine(TtsPlayer ttsPlayer, String str, Context context, Locale locale) {
        if (locale != null && ("en".equals(locale.getLanguage()) || "zh".equals(locale.getLanguage()))) {
            app.speech.TtsPlayer ttsWsPlayer = new app.speech.TtsPlayer();
            ttsWsPlayer.token = "";
            ttsWsPlayer.playing = false;
            ttsWsPlayer.startTime = 0L;
            ttsWsPlayer.synthesizing = false;
            HandlerThread processThread = new HandlerThread("process_thread");
            ttsWsPlayer.workThread = processThread;
            processThread.start();
            ttsWsPlayer.workHandler = new Handler(processThread.getLooper());
            // appKey and voice are chosen from the locale passed in.
            ttsWsPlayer.locale = locale;
            BioLog.e("TTSPlayerWS", "init: locale=" + ttsWsPlayer.locale);
            String language = ttsWsPlayer.locale.getLanguage();
            String appKey;
            // Given the check above, zh takes its own key and en falls to the default.
            switch (language) {
                case "id":
                case "in":
                    appKey = "APP_KEY_ID_PLACEHOLDER";
                    break;
                case "ms":
                    appKey = "APP_KEY_MS_PLACEHOLDER";
                    break;
                case "th":
                    appKey = "APP_KEY_TH_PLACEHOLDER";
                    break;
                case "tl":
                    appKey = "APP_KEY_TL_PLACEHOLDER";
                    break;
                case "zh":
                    appKey = "APP_KEY_ZH_PLACEHOLDER";
                    break;
                case "yue":
                    appKey = "APP_KEY_YUE_PLACEHOLDER";
                    break;
                default:
                    appKey = "APP_KEY_DEFAULT_PLACEHOLDER";
                    break;
            }
            ttsWsPlayer.appKey = appKey;
            String voiceLanguage = ttsWsPlayer.locale.getLanguage();
            ttsWsPlayer.voiceType = voiceLanguage.equals("en") || voiceLanguage.equals("zh") ? "aiyue" : "";
            // 16000 Hz, channel mask 4 (mono out) and encoding 2 (16-bit PCM); the minimum size is
            // also used as the track buffer below.
            int minBufferSize = ttsWsPlayer.bufferSize = AudioTrack.getMinBufferSize(16000, 4, 2);
            // Stream type 3 is STREAM_MUSIC and mode 1 is MODE_STREAM, so audio is written in
            // pieces as it arrives.
            ttsWsPlayer.audioTrack = new AudioTrack(3, 16000, 4, 2, minBufferSize, 1);
            HandlerThread audioThread = new HandlerThread("tts_audio_thread");
            ttsWsPlayer.timeoutThread = audioThread;
            audioThread.start();
            ttsWsPlayer.timeoutHandler = new Handler(audioThread.getLooper());
            ttsWsPlayer.token = str;
            ttsWsPlayer.errorReporter = ttsPlayer.callback;
            ttsPlayer.engine = ttsWsPlayer;
            ttsWsPlayer.locale = locale;
            // State 0 matches TextToSpeech.SUCCESS, as if platform init had succeeded.
            ttsPlayer.state = 0;
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onAudioAvailable(String str, byte[] bArr) {
        super.onAudioAvailable(str, bArr);
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onDone(String str) {
        if ("speech".equals(str)) {
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE; the highlight now covers all of speechText, so
            // spannableText must be at least that long.
            this.spannableText.setSpan(this.highlightSpan, 0, this.speechText.length(), 18);
            SessionHolder sessionHolder = this.callback;
            SpannableStringBuilder text = this.spannableText;
            // The highlighted text is handed over through the session's main handler rather than
            // applied from this callback.
            sessionHolder.session.mainHandler.post(new T_2(sessionHolder, 12, text, false));
            this.callback.session.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
            return;
        }
        if ("agreement".equals(str)) {
            this.callback.session.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
            return;
        }
        // no_voice and wrong_answer both add one to the session's retryCount before waiting for
        // agreement again.
        if ("no_voice".equals(str)) {
            WillingController agreementController = this.callback.session;
            StringBuilder sb = new StringBuilder();
            sb.append("onHindNoVoiceDone: willingRetryCount= ");
            int i = agreementController.retryCount;
            Log.e("WillingVeri...Recorder", sb.append(i).toString());
            agreementController.retryCount = i + 1;
            agreementController.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
            return;
        }
        if ("wrong_answer".equals(str)) {
            WillingController agreementController2 = this.callback.session;
            int i2 = agreementController2.retryCount;
            Log.e("WillingVeri...Recorder", "onHindWrongAnswerDone: willingRetryCount=" + i2);
            agreementController2.retryCount = i2 + 1;
            agreementController2.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String str) {
        SessionHolder sessionHolder = this.callback;
        // Any utterance error ends in a session error naming the utterance id.
        Exception exc = new Exception(StringUtil.concat("uttid=", str));
        sessionHolder.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, exc);
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onRangeStart(String str, int i, int i2, int i3) {
        super.onRangeStart(str, i, i2, i3);
        if ("speech".equals(str)) {
            // i2 is the end of the range about to be spoken, so the highlight grows from 0 up to
            // it as speech advances.
            this.spannableText.setSpan(this.highlightSpan, 0, i2, 18);
            SessionHolder sessionHolder = this.callback;
            SpannableStringBuilder text = this.spannableText;
            sessionHolder.session.mainHandler.post(new T_2(sessionHolder, 12, text, false));
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String str) {
        // Clears every pending callback and message on handler once an utterance starts; handler
        // must be set by then.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStop(String str, boolean z) {
        super.onStop(str, z);
        // Only an interrupted speech utterance moves the session to MESSAGE_LOST_FACE; other stops
        // are ignored.
        if (z && "speech".equals(str)) {
            this.callback.session.stateMachine.t(MessageLevel.MESSAGE_LOST_FACE);
        }
    }
}
