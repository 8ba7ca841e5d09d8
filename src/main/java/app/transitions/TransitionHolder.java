package app.transitions;

import androidx.transition.TransitionSet;

/** A seekable transition: its set, the current play time, and what runs when it is reset. */
public final class TransitionHolder {
    public final TransitionSet transitionSet;
    public long currentPlayTime;
    public Runnable onReset;

    public TransitionHolder(TransitionSet transitionSet) {
        this.transitionSet = transitionSet;
    }
}
