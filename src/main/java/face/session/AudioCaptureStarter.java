package face.session;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import app.facecapture.BoundsFormatter;

import app.recorder.MicRecorder;

import app.state.MessageLevel;

public final class AudioCaptureStarter implements Runnable {
    public final Context context;
    public final Intent projectionIntent;
    public final int resultCode;
    public final WillingController session;

    public AudioCaptureStarter(WillingController recognizerController, Context context, int i, Intent intent) {
        this.session = recognizerController;
        this.context = context;
        this.resultCode = i;
        this.projectionIntent = intent;
    }

    @Override
    public final void run() {
        WillingController recognizerController = this.session;
        int i = Build.VERSION.SDK_INT;
        // Playback capture needs API 29 or higher.
        if (i >= 29) {
            MicRecorder playbackCaptureManager = recognizerController.micRecorder;
            AudioRecord audioRecord = (AudioRecord) playbackCaptureManager.audioRecord;
            // Stops and releases an earlier recording first, so a rerun does not keep the old
            // AudioRecord open.
            if (audioRecord != null) {
                playbackCaptureManager.stopRecording();
                playbackCaptureManager.release();
            }
            Context context = this.context;
            if (androidx.core.app.d_2.a(context, "android.permission.RECORD_AUDIO") == 0) {
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                if (i >= 29) {
                    androidx.work.impl.foreground.d_2.l(audioManager);
                }
                if (i >= 29) {
                    // Uses the result code and intent from the screen-capture consent; the capture
                    // configuration below needs this projection.
                    playbackCaptureManager.mediaProjection = ((MediaProjectionManager) context.getSystemService("media_projection")).getMediaProjection(this.resultCode, this.projectionIntent);
                    com.alipay.drabelio.videoverify.videobox.ProjectionStopCallback videoCaptureManager = new com.alipay.drabelio.videoverify.videobox.ProjectionStopCallback(playbackCaptureManager);
                    playbackCaptureManager.projectionCallback = videoCaptureManager;
                    ((MediaProjection) playbackCaptureManager.mediaProjection).registerCallback(videoCaptureManager, null);
                    AudioFormat.Builder formatBuilder = new AudioFormat.Builder();
                    // 16000 Hz with mono input and 16-bit PCM gives 32,000 bytes of audio per
                    // second.
                    formatBuilder.setSampleRate(16000);
                    formatBuilder.setChannelMask(16);
                    formatBuilder.setEncoding(2);

                    AudioRecord.Builder recordBuilder = new AudioRecord.Builder();
                    recordBuilder.setAudioFormat(formatBuilder.build());
                    androidx.work.impl.foreground.d_2.j();
                    AudioPlaybackCaptureConfiguration.Builder captureConfigBuilder = androidx.work.impl.foreground.d_2.e((MediaProjection) playbackCaptureManager.mediaProjection);
                    androidx.work.impl.foreground.d_2.m(captureConfigBuilder);
                    androidx.work.impl.foreground.d_2.y(captureConfigBuilder);
                    androidx.work.impl.foreground.d_2.n(recordBuilder, captureConfigBuilder.build());

                    playbackCaptureManager.audioRecord = recordBuilder.build();
                }
            } else {
                // Without the permission no recorder is built and the error goes to the listener's
                // state machine.
                SessionHolder sessionHolder = (SessionHolder) playbackCaptureManager.listener;
                Exception e = new Exception("init: permission not granted");
                sessionHolder.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, e);
            }
            // Set in both permission branches, including the case where the permission was
            // refused.
            recognizerController.stopped = true;
            return;
        }
        // Below API 29 nothing is captured, and the error message carries the running API level.
        MessageLevel messageLevel = MessageLevel.MESSAGE_ERROR;
        Exception e = new Exception(BoundsFormatter.prefixNumber(i, "system version low, api is "));
        recognizerController.stateMachine.u(messageLevel, e);
    }
}
