package app.dispatch2;

import java.util.Collections;
import java.util.Set;

/** Small factories that R8 gathered in one class. */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    /** The file at the uri mapped read-only, or null when it can't be opened. */
    public static java.nio.MappedByteBuffer openFile(android.content.Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (file == null) {
                return null;
            }
            try (java.io.FileInputStream input = new java.io.FileInputStream(file.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = input.getChannel();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A read-only set of the one element. */
    public static <T> Set<T> singletonSet(T element) {
        return Collections.singleton(element);
    }
}
