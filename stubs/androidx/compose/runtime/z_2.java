// Stand-in for an R8-renamed compose runtime snapshot-bound holder (z_2; no artifact holds it): made with a snapshot id.
package androidx.compose.runtime;

public class z_2 {
    public z_2(Object a) {
    }
}
