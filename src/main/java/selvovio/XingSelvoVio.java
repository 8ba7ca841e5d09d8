/*
 * Seek map that reads its table as 100 byte positions, one per percent of the duration, each
 * scaled to 0..256 across the data. getSeekPoints turns a time into a byte by interpolating
 * between neighbouring entries. getPosition goes the other way, from a byte position to a time.
 * Without a table, getSeekPoints yields the first frame after the header and getPosition yields 0.
 */
package selvovio;

import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import util.SeekUtil;

public final class XingSelvoVio implements SelvoVio {
    public final long durationUs;
    public final long[] seekTable;
    public final long dataStart;
    public final int headerSize;
    public final int bytesPerFrame;
    public final long dataSize;
    public final long endOffset;

    public XingSelvoVio(long dataStart, int headerSize, long durationUs, int bytesPerFrame, long dataSize, long[] seekTable) {
        this.dataStart = dataStart;
        this.headerSize = headerSize;
        this.durationUs = durationUs;
        this.bytesPerFrame = bytesPerFrame;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // -1 when the data size is unknown
        this.endOffset = dataSize != -1L ? dataStart + dataSize : -1L;
    }

    @Override // selvovio.SelvoVio
    public long getEndOffset() {
        return this.endOffset;
    }

    @Override // selvovio.SelvoVio
    public boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override // selvovio.SelvoVio
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override // selvovio.SelvoVio
    public long getPosition(long time) {
        long start = this.dataStart;
        // Example: durationUs 10000000, dataSize 25600, dataStart 0 and argument 12900 scale to
        // 129.0. If the search lands on index 50 with table[50]=128 and table[51]=130, the
        // fraction 0.5 between 5000000 and 5100000 gives 5050000.
        long relativeTime = time - start;
        if (isSeekable() && relativeTime > this.headerSize) {
            long[] table = this.seekTable;
            double scaledPosition = (relativeTime * 256.0d) / this.dataSize;
            int index = SeekUtil.binarySearchFloor(table, (long) scaledPosition, true);
            long seekPointTimeUs = (this.durationUs * index) / 100;
            long seekPointOffset = table[index];
            int nextIndex = index + 1;
            // Index 99 uses the top of the scale, 256, as its upper neighbour. Equal neighbours
            // give a fraction of 0 instead of dividing by zero.
            long nextOffset = index == 99 ? 256L : table[nextIndex];
            return Math.round((seekPointOffset == nextOffset ? 0.0d : (scaledPosition - seekPointOffset) / (nextOffset - seekPointOffset)) * (((this.durationUs * nextIndex) / 100) - seekPointTimeUs)) + seekPointTimeUs;
        }
        // Positions inside the header, and any position when there is no table, map to time 0.
        return 0;
    }

    @Override // selvovio.SelvoVio
    public int getBytesPerFrame() {
        return this.bytesPerFrame;
    }

    @Override // selvovio.SelvoVio
    public long getFirstFrameOffset() {
        long start = this.dataStart;
        long frameOffset = this.headerSize;
        return start + frameOffset;
    }

    @Override // selvovio.SelvoVio
    public SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // Without a table only one point exists: time 0 at the first byte after the header.
            SeekPoint start = new SeekPoint(0L, this.dataStart + this.headerSize);
            return new SeekPoints(start, start);
        }
        long clampedTimeUs = SeekUtil.constrainValue(timeUs, 0L, this.durationUs);
        // Example: durationUs 10000000 and a time of 2550000 give 25.5 percent. With table[25]=60
        // and table[26]=70, offsetPercent is 65, which over dataSize 25600 is byte 6500 past
        // dataStart.
        double percent = (clampedTimeUs * 100.0d) / this.durationUs;
        double offsetPercent = 0.0d;
        if (!(percent <= 0.0d)) {
            if (percent >= 100.0d) {
                offsetPercent = 256.0d;
            } else {
                int lowIndex = (int) percent;
                long[] table = this.seekTable;
                double seekTableOffsetLow = table[lowIndex];
                offsetPercent = seekTableOffsetLow + (((lowIndex == 99 ? 256.0d : table[lowIndex + 1]) - seekTableOffsetLow) * (percent - lowIndex));
            }
        }
        long minOffset = this.headerSize;
        long size = this.dataSize;
        // The clamp keeps the byte past the header and inside the data, so 0 percent maps to
        // headerSize and 100 percent to dataSize minus 1.
        long offsetByte = SeekUtil.constrainValue(Math.round((offsetPercent / 256.0d) * size), minOffset, size - 1);
        long dataStartPosition = this.dataStart;
        SeekPoint seekPoint = new SeekPoint(clampedTimeUs, dataStartPosition + offsetByte);
        return new SeekPoints(seekPoint, seekPoint);
    }
}
