// Stand-in for CameraX's CameraControl.OperationCanceledException under a renamed name (errors.ControlInactiveException; CameraX is not served).
package errors;

public final class ControlInactiveException extends Exception {
    public ControlInactiveException(String message) {
        super(message);
    }
}
