package app.camera;

/** Receiver of the NDK camera's images (see CameraHandler message 2). */
public interface ImageAvailableListener {
}
