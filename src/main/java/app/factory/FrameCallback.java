package app.factory;

/** Told of the progress (0 to 100) of a capture's processing. */
public interface FrameCallback {
    void onCaptureProcessProgressed(int progress);
}
