// Stand-in for an R8-renamed compose runtime state pair (h0_2; no artifact holds it): a the first of its two values.
package androidx.compose.runtime;

public class h0_2 {
    public final Object a;

    public h0_2(Object a, Object b) {
        this.a = a;
    }
}
