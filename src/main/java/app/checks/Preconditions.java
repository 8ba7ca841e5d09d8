package app.checks;

/** Argument and state checks. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Throws IllegalStateException with the message when the state does not hold. */
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
