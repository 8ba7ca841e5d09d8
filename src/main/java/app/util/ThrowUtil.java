package app.util;

import androidx.media3.common.E_2;

import app.buffers.MetadataBuffer;
import app.factory.FunctionFactory;
import app.factory.SpanFactory;
import app.saving.StateSaver;

import java.nio.ByteBuffer;

/** Base of the metadata decoders that read a whole sample buffer at once. */
public abstract class ThrowUtil {
    public abstract E_2 decode(MetadataBuffer inputBuffer, ByteBuffer buffer);

    /** A state check: false throws IllegalStateException. */
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** A saver that saves with save and restores with restore. */
    public static StateSaver create(SpanFactory save, FunctionFactory restore) {
        return new StateSaver(save, restore);
    }
}
