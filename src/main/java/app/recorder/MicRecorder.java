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
}
