/*
 * Drives the willingness check. handleEvent receives each state or event from stateMachine and
 * sets up, starts, stops or tears down the video recorder, TTS player, mic recorder and speech
 * tracker. Follow-up work is posted as SessionTaskRunner and UiUpdateTask jobs. WillingSession
 * fills every field before adding the controller to the machine's listener list. stopCapture is
 * shared by the stopped path and the error-while-active path. The release path frees the media and
 * TTS resources and removes the controller from that list.
 */
package face.session;

import app.facecapture.BackgroundTask;

import tasks.ChunkPostTask;

import app.tracker.SpeechTracker;

import app.dispatch2.TaskRunnable;

import app.player.BaseWrapper;

import app.speech.SpeechRecognizer2;

import app.splash.ObjectHolder;

import androidx.camera.camera2.internal.z0_2;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.videoverify.videobox.TtsEngine;
import com.alipay.drabelio.videoverify.videobox.TtsInitListener;
import com.alipay.drabelio.videoverify.videobox.TtsPlayer;
import com.alipay.drabelio.videoverify.videobox.VideoRecorder;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.google.android.material.appbar.l;
import com.google.common.reflect.a_2;
import com.drabelio.builder.R;

import app.state.ActiveState;
import app.state.CompleteEvent;
import app.state.ErrorEvent;
import app.state.IdleState;
import app.state.ListeningState;
import app.state.MessageLevel;
import app.state.NoVoiceEvent;
import app.state.ReminderEvent;
import app.state.ReleaseEvent;
import app.state.SpeechEvent;
import app.state.StoppedState;
import app.state.WrongAnswerEvent;

import app.results.ResultHelper;

import app.recorder.MicRecorder;

import util.CollectionsUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public final class WillingController
{
    /**
     * Its handler is also workHandler, so jobs posted to workHandler run on the state machine's
     * own thread.
     */
    public z0_2 stateMachine;
    public VideoRecorder videoBox;
    public TtsPlayer ttsPlayer;
    public MicRecorder micRecorder;
    public SpeechTracker speechTracker;
    /**
     * Set to 0 by WillingSession and again on every IdleState.
     */
    public int retryCount;
    public String nlsToken;
    /**
     * Seconds from the remote config; WillingSession also turns a positive value into the
     * recognizer's millisecond timeout.
     */
    public int noResponseTime;
    public SpeechRecognizer2 willingRecognizer;
    public WillingSession session;
    public Handler workHandler;
    public Handler mainHandler;
    public ZFaceActivity activity;
    public boolean stopped;
    public boolean ready;

    /**
     * Ends one recording round. It closes the recorder's codecs and muxer, halts TTS when the
     * player state is 0, stops the mic thread and the tracker, then posts task 5 to the main
     * thread.
     */
    public final void stopCapture() {
        final VideoRecorder recorder = videoBox;
        BioLog.e("VideoBox", "stop: ");
        // The mic thread feeds under the recorder's monitor, so the codecs and the muxer stop under
        // it too, and recording is cleared before it is let go.
        synchronized (recorder) {
            // An empty buffer with true is fed to the video and the audio track before either
            // codec is stopped.
            recorder.feedVideo(new byte[0], true);
            recorder.feedAudio(new byte[0], true);
            recorder.videoCodec.stop();
            recorder.audioCodec.stop();
            // The muxer is stopped only if it was started. A failure from stop() goes to the state
            // machine as MESSAGE_ERROR instead of being thrown, and muxerStarted is cleared either
            // way, so a second call skips this block.
            if (recorder.muxerStarted) {
                try {
                    recorder.muxer.stop();
                } catch (Exception e) {
                    recorder.listener.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, e);
                }
                recorder.muxerStarted = false;
            }
            recorder.recording = false;
        }
        final TtsPlayer player = ttsPlayer;
        // The release path sets state to -1, so after release this engine stop is skipped.
        if (player.state == 0) {
            final TtsEngine engine = player.engine;
            if (engine != null) {
                engine.stop();
            }
        }
        final MicRecorder mic = micRecorder;
        // recording is cleared before the join so the mic thread can observe it. join waits at
        // most 200 ms, and recordThread is set to null even if the thread is still alive then. A
        // thread that had already ended keeps its reference.
        mic.recording = false;
        final Thread recordThread = (Thread) mic.recordThread;
        if (recordThread != null && recordThread.isAlive()) {
            try {
                ((Thread) mic.recordThread).join(200L);
            } catch (InterruptedException e) {
                BioLog.e(e);
            }
            mic.recordThread = null;
        }
        speechTracker.stop();
        mainHandler.post(new SessionTaskRunner(this, 5));
    }

    /**
     * The branch is picked by the runtime type of state. Each branch touches only the parts it
     * names, and the controller receives these objects as a member of the state machine's listener
     * list.
     */
    public final void handleEvent(final BaseWrapper state) {
        // Entering listening prepares a round without starting capture: the audio encoder, the TTS
        // texts and thread, a TextToSpeech instance and the AudioRecord. Capture starts on the
        // later IdleState while the machine still reports ListeningState.
        if (state instanceof ListeningState) {
            videoBox.initAudioEncoder(this.activity, this.workHandler);
            final TtsPlayer player = ttsPlayer;
            final ZFaceActivity ttsActivity = activity;
            final String token = nlsToken;
            final Locale locale = CollectionsUtil.getLocale(ttsActivity);
            final ViewLoadService promptService = a_2.y();
            // speechText is the sentence spoken on SpeechEvent, lastText the reply spoken on
            // NoVoiceEvent, and currentText the reply spoken on WrongAnswerEvent. Each falls back
            // to a fixed English string when no ViewLoadService is returned.
            player.speechText = promptService == null
                    ? "You are applying for a loan and may provide a personal guarantee. Please confirm you are doing this voluntarily and agree to the terms. Please say: 'Agree.'"
                    : promptService.getString("zface_willing_prompt", R.string.zface_willing_prompt);
            final ViewLoadService noVoiceService = a_2.y();
            player.lastText = noVoiceService == null ? "No clear voice detected"
                    : noVoiceService.getString("zface_willing_no_voice", R.string.zface_willing_no_voice);
            final ViewLoadService notMatchService = a_2.y();
            player.currentText = notMatchService == null ? "Answer does not match"
                    : notMatchService.getString("zface_willing_answer_not_match", R.string.zface_willing_answer_not_match);
            final ViewLoadService reminderService = a_2.y();
            if (reminderService != null) {
                reminderService.getString("zface_willing_reminder", R.string.zface_willing_reminder);
            }
            // spannableText starts as a copy of the prompt; highlightSpan carries the prompt_done
            // colour resource, or a fixed colour without a service.
            player.spannableText = new SpannableStringBuilder(player.speechText);
            final ViewLoadService colorService = a_2.y();
            player.highlightSpan = new ForegroundColorSpan(colorService == null ? -15304705
                    : colorService.getColor("zface_willing_prompt_done_color", R.color.zface_willing_prompt_done_color));
            // The player gets its own HandlerThread, so TaskRunnable 17 and the BackgroundTask
            // posts for SpeechEvent, NoVoiceEvent and WrongAnswerEvent run off the main and
            // state-machine threads.
            player.handlerThread = new HandlerThread("TTSPlayer");
            player.handlerThread.start();
            player.handler = new Handler(player.handlerThread.getLooper());
            player.handler.post(new TaskRunnable(player, 17));
            // The holder goes to TtsInitListener before holder.target receives the TextToSpeech,
            // because the engine needs the listener at construction. The locale and NLS token
            // travel with the listener.
            final ObjectHolder holder = new ObjectHolder(27, false);
            final TtsInitListener initListener = new TtsInitListener(player, holder, locale, token, ttsActivity);
            holder.target = new TextToSpeech(ttsActivity, initListener);
            final MicRecorder recorder = micRecorder;
            // The AudioRecord is created only when this check returns 0. Otherwise the error is
            // logged and sent as MESSAGE_ERROR through the WillingController cast from the
            // reporter's b field, and audioRecord stays unset.
            if (androidx.core.app.d_2.a(activity, "android.permission.RECORD_AUDIO") == 0) {
                // The same size is used for the buffer of each mic thread started on IdleState.
                recorder.bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
                // voice-communication source, 16 kHz mono 16-bit PCM
                recorder.audioRecord = new AudioRecord(7, 16000, 16, 2, recorder.bufferSize);
            }
            else {
                BioLog.e("MicRecorder", "init: permission not granted");
                final l reporter = (l) recorder.errorReporter;
                final Exception error = new Exception("init: permission not granted");
                ((WillingController) reporter.b).stateMachine.u(MessageLevel.MESSAGE_ERROR, error);
            }
            mainHandler.post(new SessionTaskRunner(this, 9));
        }
        else if (state instanceof IdleState) {
            retryCount = 0;
            // The object returned by stateMachine.m(false) decides the branch: ListeningState,
            // StoppedState, or anything else.
            final BaseWrapper currentState = stateMachine.m(false);
            if (currentState instanceof ListeningState) {
                videoBox.start();
                final MicRecorder recorder = micRecorder;
                // A new mic thread is started only while recording is false; each thread gets its
                // own buffer of bufferSize bytes.
                if (!recorder.recording) {
                    final byte[] buffer = new byte[recorder.bufferSize];
                    final Thread thread = new Thread(new ChunkPostTask(recorder, 11, buffer, false));
                    recorder.recordThread = thread;
                    thread.start();
                }
                speechTracker.start();
                mainHandler.post(new SessionTaskRunner(this, 10));
            }
            else if (currentState instanceof StoppedState) {
                // After a stop, TTS is silenced and the recorder is reset before it starts again.
                // The mic and tracker restart, then tasks 11 and 0 are posted in that order.
                ttsPlayer.engine.stop();
                videoBox.reset();
                videoBox.start();
                final MicRecorder recorder = micRecorder;
                if (!recorder.recording) {
                    final byte[] buffer = new byte[recorder.bufferSize];
                    final Thread thread = new Thread(new ChunkPostTask(recorder, 11, buffer, false));
                    recorder.recordThread = thread;
                    thread.start();
                }
                speechTracker.start();
                mainHandler.post(new SessionTaskRunner(this, 11));
                mainHandler.post(new SessionTaskRunner(this, 0));
            }
            else {
                // Any other state restarts only the recorder, without the mic or tracker, and
                // posts tasks 1 and 2.
                ttsPlayer.engine.stop();
                videoBox.reset();
                videoBox.start();
                mainHandler.post(new SessionTaskRunner(this, 1));
                mainHandler.post(new SessionTaskRunner(this, 2));
            }
        }
        else if (state instanceof SpeechEvent) {
            // The prompt is spoken on the TTS thread under the tag "speech". The view then shows
            // the panel (step 1) and afterwards the listen-and-confirm tip (step 3), in that order
            // on its main handler.
            ttsPlayer.handler.post(new BackgroundTask(ttsPlayer, 4, ttsPlayer.speechText, "speech"));
            session.view.mainHandler.post(new UiUpdateTask(session.view, 1));
            session.view.mainHandler.post(new UiUpdateTask(session.view, 3));
        }
        else if (state instanceof ReminderEvent) {
            // Nothing is spoken here; the tip changes to the "state clearly" reminder and task 3
            // is posted.
            session.view.mainHandler.post(new UiUpdateTask(session.view, 4));
            mainHandler.post(new SessionTaskRunner(this, 3));
        }
        else if (state instanceof NoVoiceEvent) {
            // The empty synchronized block only waits until no other thread holds the recognizer's
            // monitor.
            ttsPlayer.handler.post(new BackgroundTask(ttsPlayer, 4, ttsPlayer.lastText, "no_voice"));
            synchronized (willingRecognizer) {
            }
        }
        else if (state instanceof WrongAnswerEvent) {
            ttsPlayer.handler.post(new BackgroundTask(ttsPlayer, 4, ttsPlayer.currentText, "wrong_answer"));
            synchronized (willingRecognizer) {
            }
        }
        else if (state instanceof CompleteEvent) {
            // prepare() runs on the recognizer first. If m(true) returns an ActiveState,
            // MESSAGE_STOP is passed to t. Task 4 is posted on the work handler in every case.
            willingRecognizer.prepare();
            final BaseWrapper currentState2 = stateMachine.m(true);
            if (currentState2 instanceof ActiveState) {
                stateMachine.t(MessageLevel.MESSAGE_STOP);
            }
            workHandler.post(new SessionTaskRunner(this, 4));
        }
        else if (state instanceof StoppedState) {
            stopCapture();
        }
        else if (state instanceof ReleaseEvent) {
            // Resources are freed in the order recorder, TTS, mic, tracker; then task 6 is posted
            // and the state machine is dismantled. The codec, muxer, engine and handler fields are
            // nulled, so their null checks skip them on a repeated release.
            stopped = false;
            final VideoRecorder recorder = videoBox;
            BioLog.e("VideoBox", "release: ");
            final MediaCodec videoCodec = recorder.videoCodec;
            if (videoCodec != null) {
                videoCodec.release();
                recorder.videoCodec = null;
            }
            final MediaCodec audioCodec = recorder.audioCodec;
            if (audioCodec != null) {
                audioCodec.release();
                recorder.audioCodec = null;
            }
            final MediaMuxer muxer = recorder.muxer;
            if (muxer != null) {
                muxer.release();
                recorder.muxer = null;
            }
            ResultHelper.closeQuietly(recorder.output);
            recorder.captureSource = null;
            final TtsPlayer player = ttsPlayer;
            final TtsEngine engine = player.engine;
            if (engine != null) {
                // A speaking engine is stopped before its listener is cleared and it is shut down.
                if (engine.isSpeaking()) {
                    player.engine.stop();
                }
                player.engine.setListener(null);
                player.engine.shutdown();
                player.engine = null;
            }
            if (player.handlerThread != null) {
                // Pending TTS jobs are dropped before the thread quits, so none runs against the
                // engine that was just shut down.
                player.handler.removeCallbacksAndMessages(null);
                player.handlerThread.quitSafely();
                player.handlerThread = null;
                player.handler = null;
                player.state = -1;
            }
            final MicRecorder mic = micRecorder;
            mic.recording = false;
            final AudioRecord audioRecord = (AudioRecord) mic.audioRecord;
            if (audioRecord != null) {
                audioRecord.release();
            }
            speechTracker.release();
            mainHandler.post(new SessionTaskRunner(this, 6));
            final z0_2 machine = stateMachine;
            // Any threads waiting on the lock object's monitor are woken before the machine thread
            // quits. The listener list is then edited under its own monitor, as when
            // WillingSession added the controller.
            synchronized ((ReentrantLock) machine.f) {
                ((ReentrantLock) machine.f).notifyAll();
            }
            ((HandlerThread) machine.c).quitSafely();
            machine.a = null;
            final z0_2 listenerOwner = stateMachine;
            synchronized ((ArrayList) listenerOwner.e) {
                ((ArrayList) listenerOwner.e).remove(this);
            }
        }
        else if (state instanceof ErrorEvent) {
            // An error stops capture only when m(false) returns an ActiveState; otherwise this
            // branch does nothing.
            final BaseWrapper currentState3 = this.stateMachine.m(false);
            if (currentState3 instanceof ActiveState) {
                stopCapture();
            }
        }
    }
}
