// Stand-in for compose runtime's composeRuntimeError under a renamed name (diagnostics.Diagnostics; compose runtime is not served): report throws the internal error.
package diagnostics;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report(String message) {
        throw new IllegalStateException("Compose runtime: " + message);
    }
}
