// Stand-in for compose ui's LayoutNode under its R8-renamed name (I_2; compose ui is not served): G.o.C the z-index of its measure pass, n() its place order.
package androidx.compose.ui.node;

public class I_2 {
    public final Delegate G = new Delegate();
    public int placeOrder;

    public int n() {
        return placeOrder;
    }

    public static final class Delegate {
        public final Pass o = new Pass();
    }

    public static final class Pass {
        public float C;
    }
}
