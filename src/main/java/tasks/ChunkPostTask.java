package tasks;

import app.liveness.CollectDispatchTask;
import app.presenter.FacePresenterImpl;

/**
 * A chunk or value handed from one face-flow worker to another, run as a task: owner is the object
 * that posted it, payload its data. Kind 11: the willingness mic's read loop; 12: mixed audio to the
 * video recorder; 17: synthesized speech to the TTS player's AudioTrack; 20: the face screen's page
 * colour (its frame then goes to the photinus video); 21: NDK-camera frame collection of a CollectDispatchTask.
 */
public final class ChunkPostTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object payload;
    public final boolean last;

    public ChunkPostTask(Object owner, int kind, Object payload, boolean last) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
        this.last = last;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                CollectDispatchTask task = (CollectDispatchTask) owner;
                FacePresenterImpl session = task.session;
                // Without a loaded NDK camera there is no frame to take: the ndk latch is released
                // and the skip is logged, as when the acType does not ask for it.
                if (!task.isNdkCameraNeeded()) {
                    session.ndkLatch.countDown();
                    task.logSkip("ndk camera not available");
                    return;
                }
                // The NDK camera delivers its frame through the presenter's camera interface.
                if (session.cameraInterface != null) {
                    session.cameraInterface.startCamera();
                }
                return;
            }
            case 11: {
                // Reads the mic into payload while recording; each read goes to the video recorder.
                app.recorder.MicRecorder mic = (app.recorder.MicRecorder) owner;
                byte[] buffer = (byte[]) payload;
                face.session.WillingController controller =
                        (face.session.WillingController) ((com.google.android.material.appbar.l) mic.errorReporter).b;
                mic.audioRecord.startRecording();
                mic.recording = true;
                while (mic.recording) {
                    int read = mic.audioRecord.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        try {
                            Thread.sleep(10L);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    controller.videoBox.feedAudio(java.util.Arrays.copyOf(buffer, read), false);
                }
                return;
            }
            case 12:
                ((com.alipay.drabelio.videoverify.videobox.VideoRecorder) owner).feedAudio((byte[]) payload, false);
                return;
            case 17: {
                app.speech.TtsPlayer player = ((app.speech.TtsSocket) owner).player;
                byte[] audio = (byte[]) payload;
                player.playing = true;
                player.audioTrack.write(audio, 0, audio.length);
                return;
            }
            case 20: {
                android.app.Activity activity = (android.app.Activity) owner;
                activity.getWindow().getDecorView().setBackgroundColor(android.graphics.Color.parseColor((String) payload));
                // The frame lit by this colour goes to the photinus video in the background.
                app.executor.TaskExecutor.execute(new app.dispatch2.TaskRunnable(this, 24));
                return;
            }
            default:
                throw new IllegalArgumentException("ChunkPostTask kind " + kind);
        }
    }
}
