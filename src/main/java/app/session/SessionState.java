package app.session;

/** A session state: listener is told when it changes. */
public class SessionState extends app.player.BaseWrapper {
    public interface Listener {
        void notifyChanged();
    }

    public final Listener listener;

    public SessionState(Listener listener) {
        super((Object) listener);
        this.listener = listener;
    }
}
