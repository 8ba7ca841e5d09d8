// Stand-in for compose foundation's LazyStaggeredGridState companion (compose foundation is not served): made with a constructor marker; callers use nothing from it.
package androidx.compose.foundation.lazy.staggeredgrid;

public final class LazyStaggeredGridState$Companion {
    public LazyStaggeredGridState$Companion(Object marker) {
    }
}
