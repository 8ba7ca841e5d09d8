package app.recorder;

import android.media.AudioRecord;

/** Microphone side of the willingness session: the AudioRecord, its reader thread and error reporter. */
public final class MicRecorder {
    public boolean recording;
    public Thread recordThread;
    public int bufferSize;
    public AudioRecord audioRecord;
    /** Reports errors to the session controller (set by WillingSession). */
    public Object errorReporter;
    /**
     * Playback capture (API 29+): the media projection, its stop callback and the session holder
     * told of errors (set by WillingSession).
     */
    public Object mediaProjection;
    public Object projectionCallback;
    public Object listener;

    /** Stops reading: the reader thread ends and the AudioRecord stops. */
    public void stopRecording() {
        recording = false;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }

    /** Releases the AudioRecord and the media projection. */
    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaProjection != null) {
            ((android.media.projection.MediaProjection) mediaProjection).stop();
            mediaProjection = null;
        }
    }
}
