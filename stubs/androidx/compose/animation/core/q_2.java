// Stand-in for an R8-renamed compose animation-core holder (q_2; no artifact holds this name): the int constant a that SharedCaches reads.
package androidx.compose.animation.core;

public final class q_2 {
    public static final int a = 0;

    private q_2() {
    }
}
