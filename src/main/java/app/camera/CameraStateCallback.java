package app.camera;

/** Receiver of the NDK camera's state events (see CameraHandler). */
public interface CameraStateCallback {
}
