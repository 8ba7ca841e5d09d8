// Stand-in for media3's ParsableByteArray under a renamed class (parse.ByteReader; no artifact holds it).
package parse;

public class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int size) {
        data = new byte[size];
        limit = size;
    }

    public void reset(int size) {
        data = data.length < size ? new byte[size] : data;
        position = 0;
        limit = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedInt24() {
        return ((data[position++] & 0xFF) << 16) | ((data[position++] & 0xFF) << 8) | (data[position++] & 0xFF);
    }

    public int readInt() {
        return ((data[position++] & 0xFF) << 24) | ((data[position++] & 0xFF) << 16)
                | ((data[position++] & 0xFF) << 8) | (data[position++] & 0xFF);
    }

    /** A synchsafe ID3 size: four bytes of seven bits each. */
    public int readTagSize() {
        int b1 = data[position++] & 0x7F, b2 = data[position++] & 0x7F, b3 = data[position++] & 0x7F, b4 = data[position++] & 0x7F;
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }
}
