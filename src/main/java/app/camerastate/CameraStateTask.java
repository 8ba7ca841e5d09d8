package app.camerastate;

/** A camera reopen task: camera the camera it reopens, cancelled set when it is no longer wanted. */
public final class CameraStateTask {
    public final Object camera;
    public boolean cancelled;

    public CameraStateTask(Object camera) {
        this.camera = camera;
    }
}
