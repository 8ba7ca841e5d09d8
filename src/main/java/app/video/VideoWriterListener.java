package app.video;

import android.content.Context;

import androidx.recyclerview.widget.t0_2;

import app.facecapture.BackgroundTask;
import app.frame.VideoFrame;

import app.liveness.CollectCallback;

import java.io.File;
import java.util.ArrayList;

import video.VideoRequest;
import video.VideoWriter;

/**
 * Records one liveness video through a VideoWriter, whose request thread (BackgroundTask kind 3)
 * converts and writes the frames and tells the callbacks of each. state is guarded by stateLock;
 * once the movie is closed its bytes are outputPath.
 */
public class VideoWriterListener {
    public final Object stateLock = new Object();
    public WriterState state = WriterState.STARTING;
    public ArrayList<CollectCallback> callbacks;
    public String name;
    public byte[] outputPath;
    public VideoWriter writer;
    public File movieFile;
    public t0_2 config;

    /** Sets up the writer for frames of width x height; the video size defaults to the frame size. */
    public void prepare(Context context, int width, int height, t0_2 config) {
        this.config = config;
        if (config.d <= 0 || config.e <= 0) {
            config.d = width;
            config.e = height;
        }
        writer = new VideoWriter();
        writer.listener = this;
        writer.frameConfig = config;
        writer.sourceWidth = width;
        writer.sourceHeight = height;
        // passed to the frame conversion as the output colour format (NV12, semi-planar)
        writer.orientation = 21;
        movieFile = new File(context.getCacheDir(), (name == null ? "video" : name) + "_" + System.currentTimeMillis() + ".yuv");
    }

    /** Starts the writer's request thread with a new movie. */
    public void start() {
        synchronized (stateLock) {
            state = WriterState.STARTING;
        }
        writer.running = true;
        writer.requestStartMillis = System.currentTimeMillis();
        VideoRequest request = new VideoRequest(VideoRequest.Type.rStartNewMovie);
        request.file = movieFile;
        enqueue(request);
        new Thread(new BackgroundTask(writer, 3, config, writer), "VideoWriter").start();
    }

    public void addFrame(VideoFrame frame) {
        synchronized (stateLock) {
            if (state != WriterState.STARTING) {
                return;
            }
        }
        VideoRequest request = new VideoRequest(VideoRequest.Type.rAddMovieFrame);
        request.frame = frame;
        enqueue(request);
    }

    /** Closes the movie; the writer thread then calls onMovieClosed and the callbacks' onFinished. */
    public void complete() {
        VideoRequest request = new VideoRequest(VideoRequest.Type.rCloseMoveFile);
        request.label = name;
        enqueue(request);
    }

    private void enqueue(VideoRequest request) {
        synchronized (writer.frameQueue) {
            writer.frameQueue.add(request);
        }
    }

    public void onInfo(String message) {
        com.alipay.mobile.security.bio.utils.BioLog.d("VideoWriter", message);
    }

    /** The movie is written: its bytes become outputPath and the callbacks hear whether it is ready. */
    public void onMovieClosed(VideoWriter closed, String label) {
        outputPath = closed.getMovieBytes();
        synchronized (stateLock) {
            if (state == WriterState.AT_FAULT) {
                return;
            }
            state = WriterState.COMPLETED;
        }
        if (callbacks != null) {
            for (CollectCallback callback : callbacks) {
                callback.onFilesReady(outputPath != null && outputPath.length > 0 ? "ready" : "discard");
            }
        }
    }
}
