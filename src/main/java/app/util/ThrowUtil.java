package app.util;

import androidx.media3.common.E_2;

import app.buffers.MetadataBuffer;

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
}
