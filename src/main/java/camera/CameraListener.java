package camera;

/** Receives the camera's frames and events on the main thread. */
public interface CameraListener {
    void onPreviewFrame(byte[] frame);

    void switchToCamera1(boolean fallback);

    void onFrameComplete(boolean success);

    void onErrorEvent(CameraError error);
}
