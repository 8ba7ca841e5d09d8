package camera;

/** The camera listener of one face session; frames go to the frame collector through the presenter. */
public class CameraSession implements CameraListener {
    public byte[] lastFrame;
    public boolean complete;
    public CameraError lastError;

    @Override
    public void onPreviewFrame(byte[] frame) {
        lastFrame = frame;
    }

    @Override
    public void switchToCamera1(boolean fallback) {
    }

    @Override
    public void onFrameComplete(boolean success) {
        complete = success;
    }

    @Override
    public void onErrorEvent(CameraError error) {
        lastError = error;
    }
}
