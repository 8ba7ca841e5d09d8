// Stand-in for compose material's RippleHostView (compose material is not served): a is its posted reset, which ends the press the ripple shows.
package androidx.compose.material.ripple;

public final class RippleHostView {
    public boolean pressed;

    public static void a(RippleHostView view) {
        view.pressed = false;
    }
}
