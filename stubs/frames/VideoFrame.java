// Stand-in for a compose animation state under a renamed package (frames.VideoFrame; no artifact holds it): the value it is made with.
package frames;

public final class VideoFrame {
    public final Object value;

    public VideoFrame(Object value) {
        this.value = value;
    }
}
