/*
 * Signals a field the decoder does not recognise. The int constructor builds its message from the
 * index using BoundsFormatter.prefixNumber.
 */
package app.serialization;

import app.facecapture.BoundsFormatter;

import org.jetbrains.annotations.Nullable;

public final class UnknownFieldException extends SerializationException {
    public UnknownFieldException(@Nullable String message) {
        super(message);
    }

    public UnknownFieldException(int index) {
        this(BoundsFormatter.prefixNumber(index, "An unknown field for index "));
    }
}
