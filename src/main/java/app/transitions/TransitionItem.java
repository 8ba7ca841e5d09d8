package app.transitions;

/** An animation end listener of a seekable transition (holder). */
public final class TransitionItem {
    public final TransitionHolder holder;

    public TransitionItem(TransitionHolder holder) {
        this.holder = holder;
    }
}
