package face.session;

/**
 * Wraps the controller; capture code sends permission errors to its state machine.
 */
public final class SessionHolder {
    public final WillingController session;

    public SessionHolder(WillingController recognizerController) {
        this.session = recognizerController;
    }
}
