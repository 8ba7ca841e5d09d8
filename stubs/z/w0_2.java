// Stand-in for an R8-renamed CameraX use case (z.w0_2; CameraX is not served): f is the value a merged lambda requires.
package z;

public class w0_2 {
    public Object f;
}
