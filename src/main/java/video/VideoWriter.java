package video;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.recyclerview.widget.t0_2;

import app.video.VideoWriterListener;

import app.frame.VideoFrame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the requested frames to movieFile on its request thread (BackgroundTask kind 3): the
 * converted YUV 4:2:0 frames one after another, no container (encoder and muxer stay unused
 * here); getMovieBytes reads the file back.
 */
public class VideoWriter {
    public volatile boolean running;
    public final ArrayList frameQueue = new ArrayList();
    public long movieStartMillis;
    public long requestStartMillis;
    public File movieFile;
    public int frameCount;
    public t0_2 frameConfig;
    public int sourceWidth;
    public int sourceHeight;
    public int orientation;
    public byte[] pendingBuffer;
    public VideoWriterListener listener;
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public boolean muxerStarted;
    private ByteArrayOutputStream pending;

    /** Starts a new movie, or on failure drops what the current one holds. */
    public static void prepareMovie(VideoWriter writer, boolean failed) {
        writer.pending = failed ? null : new ByteArrayOutputStream();
    }

    /** Appends the frame's data; a null frame ends the movie and writes it to movieFile. */
    public static void writeFrame(VideoWriter writer, int index, VideoFrame frame) throws IOException {
        if (writer.pending == null) {
            return;
        }
        if (frame != null) {
            byte[] data = (byte[]) frame.data;
            writer.pending.write(data, 0, data.length);
            return;
        }
        if (writer.movieFile != null) {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(writer.movieFile)) {
                writer.pending.writeTo(out);
            }
        }
    }

    public byte[] getMovieBytes() {
        if (movieFile == null || !movieFile.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(movieFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
