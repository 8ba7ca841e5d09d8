package app.session;

import app.factory.FrameCallback;

/** A capture session: captureCallback is told of the capture's processing, or null. */
public final class CameraSession {
    public FrameCallback captureCallback;
}
