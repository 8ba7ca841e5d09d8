// Stand-in for compose foundation's LazyStaggeredGridLaneInfo companion, named by its binary name as StaggeredLaneInfo does
// (compose foundation is not on the class path here); constructing it does nothing.
package androidx.compose.foundation.lazy.staggeredgrid;

public final class LazyStaggeredGridLaneInfo$Companion {
    public LazyStaggeredGridLaneInfo$Companion(Object marker) {
    }
}
