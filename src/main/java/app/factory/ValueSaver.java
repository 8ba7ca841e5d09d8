package app.factory;

/**
 * Turns one value into its saveable form (compose Saver.save).
 */
public interface ValueSaver {
    Object save(Object value);
}
