// Stand-in for CameraX's CameraControl.OperationCanceledException (R8-renamed z.t_2; CameraX is not served).
package z;

public class t_2 extends Exception {
    public t_2(String message) {
        super(message);
    }
}
