// Stand-in for CameraX's ImageCaptureException under a renamed name (capture.CaptureException; CameraX is not served): made with an error code, message and cause.
package capture;

public class CaptureException extends Exception {
    public CaptureException(int code, String message, Throwable cause) {
        super(message, cause);
    }
}
