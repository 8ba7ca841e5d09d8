package app.transitions;

import app.tasks.TransitionEndAction;

/** Shared transition values: endNotification the end action told when a transition ends. */
public final class TransitionDefaults {
    public static final TransitionEndAction endNotification = new TransitionEndAction(1);

    private TransitionDefaults() {
    }
}
