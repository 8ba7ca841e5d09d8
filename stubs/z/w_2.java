// Stand-in for CameraX's CameraState (R8-renamed z.w_2; CameraX is not served): the state a camera's LiveData holds.
package z;

public abstract class w_2 {
}
