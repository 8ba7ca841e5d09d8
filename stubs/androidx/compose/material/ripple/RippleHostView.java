// Stand-in for compose material's RippleHostView (compose material is not served): a is its posted reset; no ripple is drawn here.
package androidx.compose.material.ripple;

public final class RippleHostView {
    public static void a(RippleHostView view) {
    }
}
