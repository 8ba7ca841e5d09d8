// Stand-in for CameraX's CameraState.Type (R8-renamed z.v_2; CameraX is not served).
package z;

public enum v_2 {
    PENDING_OPEN, OPENING, OPEN, CLOSED
}
