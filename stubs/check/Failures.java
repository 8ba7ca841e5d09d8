// Stand-in for Kotlin's precondition failure helper under a renamed class (check.Failures; no artifact holds it).
package check;

public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
