/*
 * Unchecked exception for serialization failures. It extends IllegalArgumentException, so code
 * that catches that type also catches this one. Each constructor passes its message and cause to
 * the superclass unchanged.
 */
package app.serialization;

import org.jetbrains.annotations.Nullable;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(@Nullable String message) {
        super(message);
    }

    public SerializationException(@Nullable Throwable throwable) {
        super(throwable);
    }

    public SerializationException(@Nullable String message, @Nullable Throwable throwable) {
        super(message, throwable);
    }

    public SerializationException() {
    }
}
