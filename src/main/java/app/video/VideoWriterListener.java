package app.video;

import android.content.Context;

import androidx.recyclerview.widget.t0_2;

import app.frame.VideoFrame;

import app.liveness.CollectCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Collects the frames of one liveness video and tells its callbacks. state is guarded by
 * stateLock; complete() closes the video, whose bytes are then outputPath.
 */
public class VideoWriterListener {
    public final Object stateLock = new Object();
    public WriterState state = WriterState.STARTING;
    public ArrayList<CollectCallback> callbacks;
    public String name;
    public byte[] outputPath;
    public int width;
    public int height;
    public t0_2 config;
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
    private int frameCount;

    public void prepare(Context context, int width, int height, t0_2 config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    public void start() {
        synchronized (stateLock) {
            state = WriterState.STARTING;
        }
    }

    public void addFrame(VideoFrame frame) {
        synchronized (stateLock) {
            if (state != WriterState.STARTING) {
                return;
            }
            frames.write(frame.data, 0, frame.data.length);
            frameCount++;
        }
        if (callbacks != null) {
            for (CollectCallback callback : callbacks) {
                callback.onFrameResult(null, true);
            }
        }
    }

    public void onInfo(String message) {
        com.alipay.mobile.security.bio.utils.BioLog.d("VideoWriter", message);
    }

    public void onMovieClosed(Object writer, String label) {
        onInfo("movie closed: " + label);
    }

    /** Closes the video: its bytes become outputPath and the callbacks hear it is ready. */
    public void complete() {
        synchronized (stateLock) {
            if (state == WriterState.AT_FAULT || state == WriterState.COMPLETED) {
                return;
            }
            outputPath = frames.toByteArray();
            state = WriterState.COMPLETED;
        }
        if (callbacks != null) {
            for (CollectCallback callback : callbacks) {
                callback.onFilesReady(frameCount > 0 ? "ready" : "discard");
                callback.onFinished();
            }
        }
    }
}
