package camera;

/** A camera failure: 2 open failed, 9 disconnected, 10 other error. */
public final class CameraError {
    public final int code;
    public final String message;

    public CameraError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
