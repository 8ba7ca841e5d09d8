// Stand-in for an R8-renamed compose runtime snapshot-bound holder (z_2; no artifact holds it): keeps the snapshot id it was made with.
package androidx.compose.runtime;

public class z_2 {
    public final Object a;

    public z_2(Object a) {
        this.a = a;
    }
}
