package app.state;

/** Supplies a value to the holders that keep it. */
public interface ValueProvider {
}
