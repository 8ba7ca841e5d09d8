// Stand-in for compose runtime's R8-renamed ComposerKt (o_2): the marker int read after a skipped-group check.
package androidx.compose.runtime;

public final class o_2 {
    public static int a;

    private o_2() {
    }
}
