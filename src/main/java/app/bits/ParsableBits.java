package app.bits;

/** Reads most-significant-bit-first bit fields from a byte array. */
public final class ParsableBits {
    public byte[] data = new byte[0];
    private int byteOffset;
    private int bitOffset;
    private int byteLimit;

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.byteLimit = limit;
        this.byteOffset = 0;
        this.bitOffset = 0;
    }

    public void skipBits(int count) {
        int total = byteOffset * 8 + bitOffset + count;
        if (total < 0 || total > byteLimit * 8) {
            throw new IllegalStateException("bit position " + total + " past limit " + byteLimit);
        }
        byteOffset = total / 8;
        bitOffset = total % 8;
    }

    /** Reads up to 32 bits as an int. */
    public int readBits(int count) {
        if ((byteOffset * 8 + bitOffset + count) > byteLimit * 8) {
            throw new IllegalStateException("reading " + count + " bits past limit " + byteLimit);
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[byteOffset] >> (7 - bitOffset)) & 1;
            value = (value << 1) | bit;
            if (++bitOffset == 8) {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return value;
    }
}
