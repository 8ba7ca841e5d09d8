package app.result;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the emoji metadata out of a font file. */
public final class ResultHelper {
    private ResultHelper() {
    }

    /** The bytes of the font's "meta" table, found through the table directory of the font. */
    public static ByteBuffer parseMetadata(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        buffer.position(4);
        int tables = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        for (int i = 0; i < tables; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            int offset = buffer.getInt();
            int length = buffer.getInt();
            if (tag == 0x6D657461) {
                ByteBuffer table = font.duplicate();
                table.position(offset);
                table.limit(offset + length);
                return table.slice();
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
