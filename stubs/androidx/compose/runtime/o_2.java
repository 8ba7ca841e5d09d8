// Stand-in for compose runtime's R8-renamed ComposerKt (o_2): the marker int read after a skipped-group check; b raises a runtime error.
package androidx.compose.runtime;

public final class o_2 {
    public static int a;

    public static void b(String message) {
        throw new IllegalStateException(message);
    }

    private o_2() {
    }
}
