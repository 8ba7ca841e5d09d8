// Stand-in for an R8-renamed CameraX use case kind (z.k0_2; CameraX is not served): a w0_2.
package z;

public class k0_2 extends w0_2 {
}
