// Stand-in for CameraX's AspectRatioStrategy (R8-renamed O.a_2; CameraX is not served): a the default strategy (ratio 4:3, fall back to any); nothing reads its ratio or rule here.
package O;

public final class a_2 {
    public static final a_2 a = new a_2();
}
