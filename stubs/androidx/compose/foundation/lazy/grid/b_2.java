// Stand-in for an R8-renamed compose lazy-grid prefetch strategy (b_2; no artifact holds it) that a restored grid state is made with; made from an optional executor.
package androidx.compose.foundation.lazy.grid;

public class b_2 {
    public b_2(Object executor) {
    }
}
