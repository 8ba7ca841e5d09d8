// Stand-in for CameraX's CameraXConfig (R8-renamed z.B_2; CameraX is not served): the provider only passes it on.
package z;

public class B_2 {
}
