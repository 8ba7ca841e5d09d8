package app.state;

/** The default state and entry a pager state starts from. */
public final class StateDefaults {
    public static final Object defaultState = new Object();
    public static final Object defaultEntry = new Object();

    private StateDefaults() {
    }
}
