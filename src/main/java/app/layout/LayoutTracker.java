package app.layout;

/** Tracks the items a grid state keeps laid out; made empty with the state. */
public final class LayoutTracker {
}
