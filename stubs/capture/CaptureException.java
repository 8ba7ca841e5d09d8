// Stand-in for CameraX's ImageCaptureException under a renamed name (capture.CaptureException; CameraX is not served): an error code with message and cause.
package capture;

public class CaptureException extends Exception {
    public final int a;

    public CaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.a = code;
    }
}
