// Stand-in for compose foundation's R8-renamed lazy-grid class a_2 built with one int (its restore lambda kind).
package androidx.compose.foundation.lazy.grid;

public final class a_2 {
    public a_2(int kind) {
    }
}
