package frames;

import app.presenter.FacePresenterImpl;

import camera.CameraSession;

import java.util.concurrent.LinkedBlockingQueue;

/** Queues the photinus frames of a session for the presenter; lastFrameTime is when the last came. */
public class FrameCollector {
    public long lastFrameTime;
    public LinkedBlockingQueue frameQueue;
    public CameraSession session;
    public FacePresenterImpl presenter;
}
