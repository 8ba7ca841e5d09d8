package app.geometry;

/** Offsets packed into a long, x in the high and y in the low 32 bits. */
public final class PackedOffset {
    public static final long Zero = 0L;

    private PackedOffset() {
    }
}
