/*
 * Builds and wires one willingness-check session. The constructor creates the state machine with
 * its own thread, the video recorder with its audio mixer, the TTS player, the mic recorder and
 * the speech tracker. It hands them to a new WillingController, points their callbacks back at it,
 * and adds it to the machine's listener list. The NLS token and the no-response time come from the
 * remote config. If no recognizer was made, MESSAGE_ERROR is sent at once. isWillingState reads
 * the state returned by m(b).
 */
package face.session;

import app.tracker.SpeechTracker;

import app.player.BaseWrapper;

import app.speech.SpeechRecognizer2;

import androidx.camera.camera2.internal.z0_2;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alipay.drabelio.videoverify.videobox.AudioMixer;
import com.alipay.drabelio.videoverify.videobox.TtsPlayer;
import com.alipay.drabelio.videoverify.videobox.VideoRecorder;
import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.google.android.material.appbar.l;

import app.state.ActiveState;
import app.state.IdleState;
import app.state.InitialState;
import app.state.MessageLevel;

import app.recorder.MicRecorder;

import camera.PresenterApi;

import util.CollectionsUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WillingSession
{
    public final WillingController controller;
    public final WillingView view;
    public final PresenterApi config;
    public final l controllerList;


    public WillingSession(ZFaceActivity activity, WillingView willingView, PresenterApi apiObj) {
        controllerList = new l(9, false);
        controllerList.b = new ArrayList<>();
        
        final String nlsToken = apiObj.remoteConfig.getColl().nlsToken;
        final int videoVerifyNoResponseTime = apiObj.remoteConfig.getColl().videoVerifyNoResponseTime;
        controller = new WillingController();
        // The machine starts in InitialState with b null, an empty listener list and a lock. Its
        // HandlerThread "statemachine" feeds a handler that also becomes the controller's
        // workHandler.
        final z0_2 stateMachine = new z0_2();
        stateMachine.a = new InitialState(stateMachine);
        stateMachine.b = null;
        final ArrayList listeners = new ArrayList<>();
        stateMachine.e = listeners;
        stateMachine.f = new ReentrantLock();
        final HandlerThread machineThread = new HandlerThread("statemachine");
        stateMachine.c = machineThread;
        machineThread.start();
        final Handler machineHandler = new Handler(machineThread.getLooper());
        stateMachine.d = machineHandler;
        controller.stateMachine = stateMachine;
        controller.workHandler = machineHandler;
        final VideoRecorder videoRecorder = new VideoRecorder();
        videoRecorder.rotation = 270;
        // muxerStarted false and both track indexes at -1, so stopCapture skips muxer.stop() until
        // the muxer has been started.
        videoRecorder.muxerStarted = false;
        videoRecorder.videoTrack = -1;
        videoRecorder.audioTrack = -1;
        videoRecorder.recording = false;
        final AudioMixer mixer = new AudioMixer();
        // Each mix buffer holds ten times the minimum 16 kHz mono 16-bit record buffer; for
        // example, a minimum of 1280 bytes gives 12800 bytes per buffer. The mixer posts to its
        // own audio_merger thread.
        final int mixBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2) * 10;
        mixer.bufferOne = new byte[mixBufferSize];
        mixer.bufferTwo = new byte[mixBufferSize];
        mixer.lengthOne = 0;
        mixer.lengthTwo = 0;
        mixer.hasFirst = false;
        mixer.hasSecond = false;
        final HandlerThread mixerThread = new HandlerThread("audio_merger");
        mixerThread.start();
        mixer.handler = new Handler(mixerThread.getLooper());
        mixer.recorder = videoRecorder;
        videoRecorder.audioMixer = mixer;
        controller.videoBox = videoRecorder;
        controller.ttsPlayer = new TtsPlayer();
        final MicRecorder micRecorder = new MicRecorder();
        micRecorder.recording = false;
        controller.micRecorder = micRecorder;
        final SpeechTracker speechTracker = new SpeechTracker();
        speechTracker.lastResult = null;
        speechTracker.pendingResult = null;
        speechTracker.active = false;
        speechTracker.listener = null;
        controller.speechTracker = speechTracker;
        controller.retryCount = 0;
        controller.mainHandler = new Handler(Looper.getMainLooper());
        controller.stopped = false;
        controller.ready = false;
        controller.activity = activity;
        controller.session = this;
        controller.nlsToken = nlsToken;
        controller.noResponseTime = videoVerifyNoResponseTime;
        // A recognizer is made only when a locale is found for the activity. A positive
        // no-response time in seconds becomes timeoutMs, so 15 gives 15000. A value of 0 or less
        // leaves timeoutMs unset here.
        if (CollectionsUtil.getLocale(activity) != null) {
            final SpeechRecognizer2 recognizer = new SpeechRecognizer2();
            recognizer.token = nlsToken;
            controller.willingRecognizer = recognizer;
            if (videoVerifyNoResponseTime > 0) {
                recognizer.timeoutMs = videoVerifyNoResponseTime * 1000L;
            }
        }
        // Every callback is bound to this controller before it joins the listener list below.
        controller.videoBox.listener = new QuestionTimeoutNotifier(controller);
        controller.ttsPlayer.callback = new SessionHolder(controller);
        controller.micRecorder.errorReporter = new l(controller, 6);
        controller.micRecorder.listener = new SessionHolder(controller);
        if (controller.willingRecognizer != null) {
            controller.willingRecognizer.errorReporter = new QuestionTimeoutNotifier(controller);
        }
        controller.speechTracker.listener = new SessionHolder(controller);
        // The list is changed under its own monitor, matching the removal in the controller's
        // release path.
        synchronized (listeners) {
            listeners.add(controller);
        }
        // The error is sent only after the controller is already in the listener list;
        // willingRecognizer stays null.
        if (controller.willingRecognizer == null) {
            stateMachine.u(MessageLevel.MESSAGE_ERROR, new Exception("no WillingRecognizer available"));
        }
        view = willingView;
        config = apiObj;
    }

    /**
     * True when the state returned by m(b) is an ActiveState but not an IdleState; b is passed
     * through unchanged.
     */
    public final boolean isWillingState(final boolean b) {
        final BaseWrapper state = controller.stateMachine.m(b);
        return state instanceof ActiveState && !(state instanceof IdleState);
    }

}
