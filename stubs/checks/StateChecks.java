// Stand-in for core's Preconditions under a renamed name (checks.StateChecks): checkState throws IllegalStateException with the message.
package checks;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
