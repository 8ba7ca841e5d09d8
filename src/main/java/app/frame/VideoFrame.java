package app.frame;

import java.util.Map;

/** One frame handed to the face video writer: its pixel data and the info recorded with it. */
public final class VideoFrame {
    public byte[] data;
    public Map info;

    public VideoFrame(byte[] data) {
        this.data = data;
    }
}
