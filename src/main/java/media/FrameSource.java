package media;

/** A source of frames that TaskRunnable kind 4 asks to refresh. */
public interface FrameSource {
    void refresh();
}
