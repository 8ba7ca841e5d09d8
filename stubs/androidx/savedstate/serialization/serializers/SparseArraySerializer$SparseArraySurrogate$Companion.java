// Stand-in for savedstate's SparseArraySerializer.SparseArraySurrogate companion, named by its binary name as SparseArraySurrogate does (savedstate serialization is not in the served savedstate 1.2.0).
package androidx.savedstate.serialization.serializers;

public final class SparseArraySerializer$SparseArraySurrogate$Companion {
    public SparseArraySerializer$SparseArraySurrogate$Companion(Object marker) {
    }
}
