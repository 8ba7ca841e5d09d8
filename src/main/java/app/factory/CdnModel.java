package app.factory;

/**
 * A text range packed in one long: start in the high 32 bits, end in the low 32 bits.
 */
public final class CdnModel {
    public final long packed;

    public CdnModel(long packed) {
        this.packed = packed;
    }
}
