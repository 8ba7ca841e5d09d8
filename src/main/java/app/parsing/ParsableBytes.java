package app.parsing;

/** Big-endian reader over a byte array between position and limit. */
public final class ParsableBytes {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    private void setPosition(int newPosition) {
        if (newPosition < 0 || newPosition > limit) {
            throw new IllegalArgumentException("position=" + newPosition + ", limit=" + limit);
        }
        position = newPosition;
    }

    public int readUnsignedByte() {
        checkLeft(1);
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        checkLeft(2);
        return ((data[position++] & 0xFF) << 8) | (data[position++] & 0xFF);
    }

    public long readUnsignedInt() {
        checkLeft(4);
        return ((data[position++] & 0xFFL) << 24) | ((data[position++] & 0xFFL) << 16)
            | ((data[position++] & 0xFFL) << 8) | (data[position++] & 0xFFL);
    }

    /** Copies length bytes into buffer from its index offset on. */
    public void readBytes(int offset, int length, byte[] buffer) {
        checkLeft(length);
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    private void checkLeft(int count) {
        if (limit - position < count) {
            throw new IndexOutOfBoundsException("position=" + position + ", limit=" + limit + ", wanted=" + count);
        }
    }
}
