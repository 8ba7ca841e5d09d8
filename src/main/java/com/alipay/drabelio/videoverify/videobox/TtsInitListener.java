package com.alipay.drabelio.videoverify.videobox;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import app.splash.ObjectHolder;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

import face.session.SessionHolder;

import app.state.MessageLevel;

import java.util.HashMap;
import java.util.Locale;

/**
 * Finishes TextToSpeech setup. Anyone waiting on the player's lock is woken once the engine is
 * settled, whether that is the platform engine, the fallback or null.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsPlayer player;
    public final ObjectHolder engine;
    public final Locale locale;
    public final String text;
    public final Context activity;

    public TtsInitListener(TtsPlayer tts, ObjectHolder engine, Locale locale, String text, ZFaceActivity zFaceActivity) {
        this.player = tts;
        this.engine = engine;
        this.locale = locale;
        this.text = text;
        this.activity = zFaceActivity;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int i) {
        // The status is written before the lock is taken, so it can change while a waiter still
        // holds the lock.
        this.player.state = i;
        boolean conflict = false;
        Object obj = this.player.lock;
        synchronized (obj) {
            // 0 is TextToSpeech.SUCCESS. On any other status the platform engine is never
            // assigned.
            if (i == 0) {
                this.player.engine = this.engine;
                int iLevResult = ((TextToSpeech) this.engine.target).setLanguage(this.locale);
                BioLog.w("tts setlang ret=" + iLevResult);
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("action", "setLanguage");
                paramMap.put("param", this.locale.toString());
                paramMap.put("result", String.valueOf(iLevResult));
                // This throws when a RecordService is registered. Recording is then refused: no
                // engine and no fallback, so waiters wake and the error below reaches the session.
                try {
                    VideoRecorder.checkServiceConflict();
                } catch (Exception e) {
                    BioLog.w("tts service conflict: " + e);
                    this.player.engine = null;
                    conflict = true;
                }
                // -2 means the language is not supported and -1 means its data is missing. Both
                // drop the platform engine so the fallback below is tried.
                if (iLevResult == -2) {
                    this.player.engine = null;
                } else if (iLevResult == -1) {
                    this.player.engine = null;
                }
            }
            if (i == 0 && this.player.engine == null) {
                // A platform engine that is dropped is shut down.
                ((TextToSpeech) this.engine.target).shutdown();
            }
            if (this.player.engine == null && !conflict) {
                // The fallback only sets an engine for en or zh locales. For other locales the
                // engine stays null and the error path below runs.
                TtsPlayer.createEngine(this.player, this.text, this.activity, this.locale);
            }
            this.player.lock.notifyAll();
        }
        // The engine is started outside the lock, after waiters have been woken. Then the TTS is
        // ready to speak, which the session waits for to speak its question.
        if (this.player.engine != null) {
            this.player.engine.start2();
            this.player.engine.flush2();
            this.player.engine.setListener(this.player);
            this.player.callback.session.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
            return;
        }
        SessionHolder callback = this.player.callback;
        Exception exc = new Exception("TTS init failed");
        callback.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, exc);
    }
}
