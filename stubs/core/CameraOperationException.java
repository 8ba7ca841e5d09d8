// Stand-in for CameraX's CameraControl.OperationCanceledException under a renamed name (core.CameraOperationException; CameraX is not served).
package core;

public class CameraOperationException extends Exception {
    public CameraOperationException(String message) {
        super(message);
    }
}
